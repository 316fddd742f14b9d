# Stands in for the app's news API (base /api/), the weather widget host (base /widget/)
# and the live-links host (/Links/Api) on this machine; it also serves the images (/img/)
# and media (/media/) its answers point at.
# Every answer is computed from the request headers (the app sends its parameters as HTTP
# headers) and data.json. Run: python3 server.py [port]  (0 or absent: an ephemeral port).
import json
import os
import re
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))


def fill(template, **values):
    return {k: v.format(**values) if isinstance(v, str) else v for k, v in template.items()}


def make_articles():
    t, count = DATA["article"], DATA["news_per_category"]
    out = []
    for cat in DATA["categories"]:
        for n in range(1, count + 1):
            aid = cat["id"] * 100 + n
            nn = n % count + 1
            f = fill(t, cat=cat["name"], n=n, nn=nn, next=cat["id"] * 100 + nn, day="%02d" % (29 - n))
            out.append({
                "id": str(aid), "cat_id": str(cat["id"]), "title": f["title"],
                "description": f["description"], "main_image": "/img/news-%d.png" % aid,
                "created_on": f["created_on"], "modified_on": f["modified_on"],
                "article_label": cat["name"], "news_url": "https://www.newsportal.example/news/%d" % aid,
                "news_views_count": aid * 7 % 1000, "has_videos": n % 2 == 1,
                "image_caption": f["image_caption"], "news_type": f["news_type"], "keywords": f["keywords"],
                "cat_front_view": f["cat_front_view"], "category_name": cat["name"],
                "writers": [{"name": w} for w in t["writers"]],
                "images": [{"img_title": "Image %d" % k, "img_path": "/img/news-%d-%d.png" % (aid, k)}
                           for k in range(1, t["images_per_article"] + 1)],
                "videos": [{"thumb": "/img/video-%d.png" % aid,
                            "link": "https://www.youtube.com/embed/" + t["youtube"][n % len(t["youtube"])]}]
                if n % 2 == 1 else []})
    return out


def make_videos():
    t, out = DATA["video"], []
    for p in DATA["programs"]:
        for n in range(1, DATA["videos_per_program"] + 1):
            vid = "%d" % (p["Id"] * 100 + n)
            f = fill(t, prog=p["Name"], n=n, day="%02d" % (29 - n))
            out.append({"category_id": p["Id"], "category_name": p["Name"], "title": f["title"],
                        "link": "/media/video-%s.mp4" % vid, "play_list_link": "/media/playlist-%d.mp4" % p["Id"],
                        "thumb": "/img/thumb-%s.png" % vid, "video_id": vid,
                        "description": f["description"], "CreateDate": f["CreateDate"], "n": n})
    return out


ARTICLES, VIDEOS = make_articles(), make_videos()
TOP_KEYS = ["id", "cat_id", "title", "description", "main_image", "created_on", "modified_on",
            "article_label", "news_url", "news_views_count", "has_videos", "image_caption", "news_type",
            "keywords", "writers", "images", "videos", "cat_front_view"]


def top(a):
    return {k: a[k] for k in TOP_KEYS}


def news_row(a):
    return {"id": int(a["id"]), "title": a["title"], "news_url": a["news_url"], "cat_id": a["cat_id"],
            "category_name": a["category_name"], "main_image": a["main_image"], "images": [], "videos": [],
            "views_num": a["news_views_count"], "image_caption": a["image_caption"],
            "keywords": a["keywords"], "created_on": a["created_on"], "modified_on": a["modified_on"]}


def video_row(v):
    return {k: val for k, val in v.items() if k != "n"}


def paged(items, h):
    size, page = DATA["page_size"], int(h.get("page") or 1)
    return items[(page - 1) * size: page * size] if page > 0 else []


def weather_locations():
    w, out = DATA["weather"], {}
    for i, (key, name) in enumerate(w["locations"]):
        def part(d, night):
            temp = 30 - i % 8 - d - (10 if night else 0)
            status = w["statuses"][(i + d + night) % len(w["statuses"])]
            wind = w["winds"][(i + d) % len(w["winds"])]
            return {"status_text": status, "wind_speed": 5 + (i + d) % 10, "wind_direction_name_min": wind,
                    "status_img": "/img/weather-%s.png" % status.lower().replace(" ", "-"),
                    "relative_humidity": str(35 + (i * 3 + d) % 30), "wind_direction": (i * 37 + d * 11) % 360,
                    "temperature": str(temp), "real_feel_temperature": str(temp + 1),
                    "total_precipitation": float((i + d) % 4) / 2, "wind_direction_name_max": wind,
                    "avg_max_temperature": {"max": float(temp + 2), "min": float(temp - 12)},
                    "wind_direction_name_en_max": wind, "wind_direction_name_en_min": wind}
        daily = [{"day": str(20 + d), "dayname": dn, "dayname_ar": dn, "dayname_en": dn,
                  "dayname_ar_short": dn[:3], "dayname_en_short": dn[:3],
                  "day_time": part(d, 0), "night_time": part(d, 1)} for d, dn in enumerate(w["days"])]
        out[key] = {"info": {"arabic_name": name, "country_english_name": w["country"],
                             "country_arabic_name": w["country"]}, "daily": daily}
    return out


WEATHER = weather_locations()


def widget(h):
    wd = DATA["widget"]
    names = dict(DATA["weather"]["locations"])
    t = WEATHER[wd["location"]]["daily"][0]["day_time"]
    return {"locations": {"temperature": int(t["temperature"]), "status_img": t["status_img"], "day_time": "day",
                          "humidity": wd["humidity"], "local_time": wd["local_time"],
                          "location_Arabic_name": names[wd["location"]],
                          "location_English_name": names[wd["location"]],
                          "real_feel_temperature": int(t["real_feel_temperature"]),
                          "status_text_ar": t["status_text"], "status_text_en": t["status_text"],
                          "wind_direction": float(t["wind_direction"]), "wind_speed": t["wind_speed"]}}


def topfive(h):
    if h.get("catid"):
        return [top(a) for a in ARTICLES if a["cat_id"] == h["catid"]][:DATA["top_per_category"]]
    return [top(a) for i in DATA["top"] for a in ARTICLES if a["id"] == str(i)]


def article(h, aid):
    return next((top(a) for a in ARTICLES if a["id"] == aid), None)


def getad(h):
    ids = {"category": [str(c["id"]) for c in DATA["categories"]],
           "program": [str(p["Id"]) for p in DATA["programs"]]}.get(h.get("type"), [])
    return {"main_image": "/img/ad-%s-%s.png" % (h["type"], h["id"])} if h.get("id") in ids else None


def videos_list(h):
    if h.get("id") == "featured":
        feat = [v for v in VIDEOS if v["n"] <= DATA["featured_per_program"]]
        items = sorted(feat, key=lambda v: (v["n"], v["category_id"]))
    else:
        items = [v for v in VIDEOS if str(v["category_id"]) == h.get("id")]
    return [video_row(v) for v in paged(items, h)]


def video_details(h):
    v = next((v for v in VIDEOS if v["video_id"] == h.get("videoID")), None)
    return v and {"CdnUrls": [{"ContentUrl": "/media/video-%s-hls.mp4" % v["video_id"], "ContentType": 1},
                              {"ContentUrl": "/media/video-%s-cdn.mp4" % v["video_id"], "ContentType": 2}]}


def program_categories(h):
    return [{"Category": [{"Id": p["Id"], "Name": p["Name"], "Description": p["Name"], "Tags": [],
                           "UrlEncodedName": p["Name"].lower().replace(" ", "-"), "IsVisible": True,
                           "OrderId": i, "CreateDate": "2024-01-01T00:00:00", "ItemCount":
                           DATA["videos_per_program"], "Images": []}]} for i, p in enumerate(DATA["programs"])]


ROUTES = [
    (r"/api/v2/topfive", topfive),
    (r"/api/v2/listcategories", lambda h: DATA["categories"]),
    (r"/api/v2/article/([^/]+)", article),
    (r"/api/v2/getad", getad),
    (r"/api/v2/search", lambda h: [{"id": a["id"], "title": a["title"]} for a in ARTICLES
                                   if (h.get("q") or "").lower() in a["title"].lower()]),
    (r"/api/v2/category", lambda h: [news_row(a) for a in paged(
        [a for a in ARTICLES if a["cat_id"] == h.get("cat_id")], h)]),
    (r"/api/v2/videos/list", videos_list),
    (r"/api/v2/videos/videodetails", video_details),
    (r"/api/v2/videos/categories", program_categories),
    (r"/api/v2/breakingnews", lambda h: DATA["breaking"]),
    (r"/api/v2/weather", lambda h: {"httpcode": 200, "data": {"locations": WEATHER}}),
    (r"/widget/AlMamlakaMobileAPI", widget),
    (r"/Links/Api", lambda h: DATA["live"]),
    (r"/Links/YouTube", lambda h: DATA["live_youtube"]),  # the links when the channel streams on YouTube
]


def absolute(value, base):
    """Turns the data's server paths ("/img/...", "/media/...") into URLs on this server."""
    if isinstance(value, dict):
        return {k: absolute(v, base) for k, v in value.items()}
    if isinstance(value, list):
        return [absolute(v, base) for v in value]
    return base + value if isinstance(value, str) and value.startswith("/") else value


def png(name):
    """A small solid-colour PNG; the colour comes from the name."""
    rgb = struct.pack(">I", zlib.crc32(name.encode()))[1:]
    w = h = 16
    raw = b"".join(b"\x00" + rgb * w for _ in range(h))

    def chunk(tag, body):
        return struct.pack(">I", len(body)) + tag + body + struct.pack(">I", zlib.crc32(tag + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = self.path.split("?")[0]
        m = re.fullmatch(r"/img/([\w.-]+)\.png", path)
        if m:
            return self.send(200, png(m.group(1)), "image/png")
        m = re.fullmatch(r"/media/([\w.-]+)", path)
        if m:
            audio = m.group(1).endswith((".mp3", ".m4a", ".aac"))
            return self.send(200, b"\x00\x00\x00\x18ftypmp42placeholder", "audio/mpeg" if audio else "video/mp4")
        for pattern, answer in ROUTES:
            m = re.fullmatch(pattern, path)
            if m:
                try:
                    result = answer(self.headers, *m.groups())
                except ValueError:
                    return self.send(400, b'{"error":"bad request"}', "application/json")
                if result is None:
                    break
                base = "http://127.0.0.1:%d" % self.server.server_address[1]
                body = json.dumps(absolute(result, base)).encode()
                return self.send(200, body, "application/json; charset=utf-8")
        self.send(404, b'{"error":"not found"}', "application/json")

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()
