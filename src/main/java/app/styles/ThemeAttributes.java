/*
 * Groups fixed integer values into five public constant arrays that callers read directly, with no
 * instance needed; the class holds no other state or methods.
 */
package app.styles;

public final class ThemeAttributes
{
    /**
     * Each array keeps its values in the order written, so any reader that indexes into it depends
     * on that order.
     */
    public static final int[] primaryAttrs = new int[]
    {

            2130903304, 2130903440
    };
    public static final int[] androidAttrs = new int[]
            {
            16842948, 16842964, 2130903190, 2130903410, 2130903666, 2130903687, 2130903776, 2130903799, 2130903800
    };
    public static final int[] singleAttrs = new int[]
            {
            2130903759
    };
    public static final int[] cardAttrs = new int[]
            {
            2130903078, 2130903079, 2130903084, 2130903222, 2130903223, 2130903296, 2130903297, 2130903644, 2130903645, 2130903701, 2130903702, 2130903703, 2130903704, 2130903722, 2130903741, 2130903777, 2130903906, 2130903915, 2130903916
    };
    public static final int[] tabAttrs = new int[]
            {
            2130903485, 2130903495, 2130903496
    };
}
