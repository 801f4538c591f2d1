/*
 * Binds a list of menu items to inflated tiles and sets each tile's icon and title. On a tap it
 * maps the tile's title through a fixed table to an activity class and starts that activity. The
 * title text is the only link between a tile and its screen, so the strings in getScreen must
 * match the titles the list is built with, character for character.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrera.bliss_tab.AgeWisePlanActivity;
import com.velrera.bliss_tab.Children_planlist;
import com.velrera.bliss_tab.Endowment_planlist;
import com.velrera.bliss_tab.Moneyback_planlist;
import com.velrera.bliss_tab.Pension_planlist;
import com.velrera.bliss_tab.R;
import com.velrera.bliss_tab.Singlepremium_planlist;
import com.velrera.bliss_tab.Term_planlist;
import com.velrera.bliss_tab.Ulip_planlist;
import com.velrera.bliss_tab.WebViewActivity;
import com.velrera.bliss_tab.Withdrawal_planlist;

import java.util.List;

/**
 * Home tiles, each showing its icon and title. A tap opens the screen for the tile's title.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private final List<MenuItem> menuItems;

    public MenuAdapter(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuItem item = menuItems.get(position);
        holder.icon.setImageResource(item.getDrawable());
        holder.title.setText(item.getTitle());
        // The listener keeps the bound item, so a recycled holder gets a fresh listener on each
        // bind and never opens the previous item's screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Class<?> screen = getScreen(item.getTitle());
                // A title with no entry in the table makes the tap do nothing.
                if (screen != null) {
                    context.startActivity(new Intent(context, screen));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Matching uses equals, so it is case-sensitive; each listed title returns one screen class,
     * and any other title returns null.
     */
    private Class<?> getScreen(String title) {
        if (title.equals("How to use")) {
            return WebViewActivity.class;
        } else if (title.equals("Children Plans")) {
            return Children_planlist.class;
        } else if (title.equals("Endowment Plans")) {
            return Endowment_planlist.class;
        } else if (title.equals("Money Back Plans")) {
            return Moneyback_planlist.class;
        } else if (title.equals("Single Premium Plans")) {
            return Singlepremium_planlist.class;
        } else if (title.equals("Term Plans")) {
            return Term_planlist.class;
        } else if (title.equals("Pension Plans")) {
            return Pension_planlist.class;
        } else if (title.equals("Ulip Plans")) {
            return Ulip_planlist.class;
        } else if (title.equals("Plan Info")) {
            return AgeWisePlanActivity.class;
        } else if (title.equals("Withdrawal Plans")) {
            return Withdrawal_planlist.class;
        }
        return null;
    }

    /**
     * Looks up the icon and title views once per inflated tile, so binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.menu_icon);
            title = (TextView) itemView.findViewById(R.id.menu_title);
        }
    }
}
