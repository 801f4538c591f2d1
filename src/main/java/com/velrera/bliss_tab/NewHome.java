/*
 * Shows the home screen as a grid of ten menu tiles, each a label with an icon, in a RecyclerView.
 * onCreate stores the activity in a static field, sets the status bar colour, inflates the layout,
 * then builds the item list and attaches a GridLayoutManager, a MenuAdapter and a spacing
 * decoration. The column count comes from getSpanCount, and the same value goes to both the layout
 * manager and the decoration so the spacing matches the columns.
 */
package com.velrera.bliss_tab;

import ui.GridSpacingItemDecoration;
import ui.MenuAdapter;
import ui.MenuItem;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewHome extends Activity {

    /**
     * Set to the current instance in each onCreate, so it refers to the most recently created home
     * activity and can be read from other classes.
     */
    public static Activity mainPlanlist;

    /**
     * Divides screen width in dp by the 140 dp minimum card width and truncates; for example a 411
     * dp wide screen gives 2.93, so 2 columns, and a 720 dp screen gives 5. Screens that yield 0
     * or 1 are raised to 2.
     */
    private int getSpanCount() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;

        // Minimum card width in dp
        float minCardWidth = 140f;

        int spanCount = (int) (widthDp / minCardWidth);
        return Math.max(2, spanCount); // minimum 2 columns
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainPlanlist = this;

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int theColor = this.getResources().getColor(R.color.colorTitle);
        window.setStatusBarColor(theColor);
        setContentView(R.layout.activity_new_home);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        List<MenuItem> menuItems = new ArrayList<>();

        // Tiles appear in list order, filling each row left to right.
        menuItems.add(new MenuItem("How to use", R.drawable.hometoturm));
        menuItems.add(new MenuItem("Children Plans", R.drawable.children));
        menuItems.add(new MenuItem("Endowment Plans", R.drawable.endowment));
        menuItems.add(new MenuItem("Money Back Plans", R.drawable.moneyback));
        menuItems.add(new MenuItem("Single Premium Plans", R.drawable.singlepremium));
        menuItems.add(new MenuItem("Term Plans", R.drawable.term));
        menuItems.add(new MenuItem("Pension Plans", R.drawable.pension));
        menuItems.add(new MenuItem("Ulip Plans", R.drawable.ulip));
        menuItems.add(new MenuItem("Plan Info", R.drawable.planinfo));
        menuItems.add(new MenuItem("Withdrawal Plans", R.drawable.withdrawal));

        int spanCount = getSpanCount();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);

        MenuAdapter menuAdapter = new MenuAdapter(menuItems);
        recyclerView.setAdapter(menuAdapter);

        // Draw space between grid items
        int spacingPx = getResources().getDimensionPixelSize(R.dimen.spacing_24dp);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacingPx, true));
    }
}
