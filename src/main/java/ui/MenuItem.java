package ui;

/**
 * One home tile: its title and its icon's drawable resource.
 */
public class MenuItem {

    private final String title;
    /**
     * This is a drawable resource id, passed to setImageResource.
     */
    private final int drawable;

    public MenuItem(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
