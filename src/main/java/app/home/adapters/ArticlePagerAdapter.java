/*
 * Supplies ViewPager pages, one per ArticleInfo in the array, each showing the title, the label as
 * a hashtag and the creation date, with a share icon that snapshots the page card into an image
 * and offers it to share. instantiateItem inflates and adds the page view and returns that view as
 * its key, isViewFromObject matches the key against the view, and destroyItem removes it.
 * getItemPosition makes every page rebuild after the data changes.
 */
package app.home.adapters;

import ac.news.almamlaka.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.ArticleInfo;

public class ArticlePagerAdapter extends androidx.viewpager.widget.PagerAdapter
{

    public LayoutInflater inflater;
    public ArticleInfo[] articles;
    /**
     * Holds the card of the most recently built page; each instantiateItem call overwrites it, so
     * it does not follow the page on screen.
     */
    public RelativeLayout cardLayout;
    public Context context;

    public ArticlePagerAdapter(Context context, ArticleInfo[] articles) {

        // The inflater is created once from the context and reused for every page.
        inflater = LayoutInflater.from(context);
        this.articles = articles;
        this.context = context;

    }
    // removes a page from the pager
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
    // page count
    @Override
    public int getCount() {
        // A null array gives zero pages instead of failing.
        if (articles == null) return 0;
        return articles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned from instantiateItem is the inflated view itself, so equality
        // matches them.
        return view.equals(object);
    }
    // builds the page for the given position
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.iteem, container, false);
        final TextView title = itemView.findViewById(R.id.title);
        TextView textDescription = itemView.findViewById(R.id.subTitle);
        ImageView shareIcon = itemView.findViewById(R.id.shareIcon);
        TextView date = itemView.findViewById(R.id.date_text);
        // Date, title and label each sit in their own try, so one failing field keeps the layout's
        // text for that view while the rest of the page is still built.
        try {

            date.setText(articles[position].getCreatedOne().toString());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        final RelativeLayout card = itemView.findViewById(R.id.viewLinear);
        cardLayout = card;
        // The listener uses the card captured for this page, not the shared cardLayout field, so
        // it snapshots the page it belongs to.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {

                    // The drawing cache is switched on only for the capture and switched off again
                    // once the bitmap has been created.
                    card.setDrawingCacheEnabled(true);
                    card.buildDrawingCache(true);
                    Bitmap image = Bitmap.createBitmap(card.getDrawingCache());
                    card.setDrawingCacheEnabled(false);
                    // Saves the snapshot to the media store so the share target receives a content
                    // URI; any failure here is caught and printed.
                    Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), image,"palette", "share palette"));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    context.startActivity(Intent.createChooser(shareIntent, "Share"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        try {

            title.setText(articles[position].getTitle());
        }catch (Exception e)
        {
            e.printStackTrace();

        }
        try {
            String label = "";
            // A null label and the literal text "null" both end up empty, so the subtitle shows
            // just "#"; a label of "sports" shows "#sports".
            if (articles[position].getArticleLabel() == null)
            {
                label = "";
            }
            else
            {
                label = articles[position].getArticleLabel();

            }


            if ("null".equals(articles[position].getArticleLabel()))
            {
                label = "";
            }

            textDescription.setText("#"+label);
        }catch (Exception e)
        {
            e.printStackTrace();
        }





        // PagerAdapter expects instantiateItem to add the page to the container itself before
        // returning it.
        container.addView(itemView);
        return itemView;
    }
    // always recreate pages when the data changes
    @Override
    public int getItemPosition(Object object) {

        // -2 equals PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager destroys
        // each page it holds and builds it again.
        return -2;
    }



}
