/*
 * Builds a RecyclerView settings screen from three fixed cards: the avatar, nickname and ID rows;
 * an account-deletion row; and the agreement, policy, disclosure and feedback rows. The
 * constructor flattens the cards into an items array with spacers between them, and
 * getItemViewType reads each entry's viewType. onCreateViewHolder then creates either a vertical
 * card LinearLayout (type 2) or a fixed-height spacer (type 3). onBindViewHolder fills each card
 * with one inflated row per SettingsItem, reading avatar, nickname and ID live from the activity's
 * userPreferences, and attaches a SettingsItemClickListener to every row.
 */
package com.garlario.flash.obfuscated;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garlario.flash.R;
import com.garlario.flash.ui.activity.SettingsActivity;

import java.util.ArrayList;

public final class SettingsAdapter extends RecyclerView.Adapter {
    public final SettingsActivity activity;
    public final PaddedDisplayConfig[] items;

    public SettingsAdapter(SettingsActivity activity) {
        // The first SettingsItem argument is the row kind: kind 1 is bound as a navigation row,
        // and any other kind, such as 0 here, as a property row. The third argument is a fixed
        // value text, with null meaning none.
        ArrayList<SettingsItem> profileItems = new ArrayList<>();
        profileItems.add(new SettingsItem(0, "头像", null));
        profileItems.add(new SettingsItem(0, "昵称", null));
        profileItems.add(new SettingsItem(0, "ID", null));
        // onBindViewHolder reads this card's payload back as a SettingsItem[], so the payload has
        // to remain an array of that type.
        PaddedDisplayConfig profileCard = new PaddedDisplayConfig(0, profileItems.toArray(new SettingsItem[0]));

        ArrayList<SettingsItem> accountItems = new ArrayList<>();
        accountItems.add(new SettingsItem(1, "注销账号", null));
        PaddedDisplayConfig accountCard = new PaddedDisplayConfig(1, accountItems.toArray(new SettingsItem[0]));

        ArrayList<SettingsItem> legalItems = new ArrayList<>();
        legalItems.add(new SettingsItem(1, "用户服务协议", null));
        legalItems.add(new SettingsItem(1, "隐私政策", null));
        legalItems.add(new SettingsItem(1, "会员服务协议", null));
        // An empty string is not null, so this navigation row still shows its value view, just
        // with no text.
        legalItems.add(new SettingsItem(1, "算法公示", ""));
        legalItems.add(new SettingsItem(1, "意见反馈", ""));
        PaddedDisplayConfig legalCard = new PaddedDisplayConfig(2, legalItems.toArray(new SettingsItem[0]));

        ArrayList<PaddedDisplayConfig> configs = new ArrayList<>();
        configs.add(profileCard);
        configs.add(accountCard);
        configs.add(legalCard);

        // Each card is followed by a spacer, except the last one
        ArrayList<PaddedDisplayConfig> displayItems = new ArrayList<>();
        // With three cards the loop produces five entries, card, spacer, card, spacer, card, so
        // getItemCount returns 5 and positions 1 and 3 are spacers.
        for (int index = 0; index < configs.size(); index++) {
            PaddedDisplayConfig config = configs.get(index);
            // The wrapper holds the card as its payload, which onBindViewHolder unwraps. The 2
            // here and the 3 for spacers have to match the view types onCreateViewHolder accepts,
            // or it throws.
            displayItems.add(new PaddedDisplayConfig(2, config));
            if (index < configs.size() - 1) {
                displayItems.add(new PaddedDisplayConfig(3, null));
            }
        }
        this.activity = activity;
        this.items = displayItems.toArray(new PaddedDisplayConfig[0]);
    }

    @Override
    public final int getItemCount() {
        return items.length;
    }

    @Override
    public final int getItemViewType(int position) {
        return items[position].viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaddedDisplayConfig config = items[position];

        // Holders of any other type, such as spacers, get no binding here.
        if (holder instanceof SettingsCardHolder) {
            SettingsCardHolder cardHolder = (SettingsCardHolder) holder;
            PaddedDisplayConfig card = (PaddedDisplayConfig) config.payload;
            // Holders are recycled, so rows from an earlier binding are removed first; without
            // this a rebound card would show its rows twice.
            cardHolder.container.removeAllViews();
            for (final SettingsItem item : (SettingsItem[]) card.payload) {
                View view;
                if (item.kind == 1) {
                    // attachToRoot is false because the row is added to the container explicitly
                    // at the end of the loop.
                    view = activity.getLayoutInflater().inflate(R.layout.item_settings_navigation, cardHolder.container, false);
                    TextView title = view.findViewById(R.id.settings_item_title);
                    TextView value = view.findViewById(R.id.settings_item_value);
                    title.setText(item.title);
                    if (item.value != null) {
                        value.setText(item.value);
                        value.setVisibility(View.VISIBLE);
                    } else {
                        value.setVisibility(View.GONE);
                    }
                    // Navigation rows pass 0 and property rows pass 1 as the last listener
                    // argument, along with the adapter, card and item.
                    view.setOnClickListener(new SettingsItemClickListener(this, card, item, 0));
                } else {
                    view = activity.getLayoutInflater().inflate(R.layout.item_settings_property, cardHolder.container, false);
                    TextView title = view.findViewById(R.id.settings_item_title);
                    TextView value = view.findViewById(R.id.settings_item_value);
                    title.setText(item.title);
                    // Profile rows are recognised by their title text, so changing a title string
                    // in the constructor also changes how that row is bound.
                    if ("头像".equals(item.title)) {
                        ImageView avatar = new ImageView(activity.getApplicationContext());
                        // Converts 40 dp to pixels; at density 3.0 this is 120 px for both width
                        // and height.
                        int size = (int) (40.0f * activity.getResources().getDisplayMetrics().density);
                        avatar.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
                        // A null or empty saved photo loads the default avatar resource instead of
                        // a URL, and the same image is used as placeholder and error fallback.
                        Glide.with(activity.getBaseContext())
                                .load(TextUtils.isEmpty(activity.userPreferences.getUserPhoto()) ? R.drawable.ic_default_avatar : activity.userPreferences.getUserPhoto())
                                .apply(options)
                                .placeholder(R.drawable.ic_default_avatar)
                                .error(R.drawable.ic_default_avatar)
                                .into(avatar);
                        // Replace the value text with the avatar image at the same position
                        LinearLayout layout = (LinearLayout) view;
                        // The cast requires the property row's root view to be a LinearLayout; any
                        // other root throws ClassCastException.
                        int index = layout.indexOfChild(value);
                        layout.removeView(value);
                        layout.addView(avatar, index);
                        value.setVisibility(View.GONE);
                    } else if ("昵称".equals(item.title)) {
                        // A null or empty nickname shows a fixed default label.
                        value.setText(TextUtils.isEmpty(activity.userPreferences.getUserName()) ? "FlashDream用户" : activity.userPreferences.getUserName());
                        value.setVisibility(View.VISIBLE);
                    } else if ("ID".equals(item.title)) {
                        // The ID is shown as returned, with no fallback for an empty value.
                        value.setText(activity.userPreferences.getUserId());
                        value.setVisibility(View.VISIBLE);
                    } else if (item.value != null) {
                        value.setText(item.value);
                        value.setVisibility(View.VISIBLE);
                    } else {
                        value.setVisibility(View.GONE);
                    }
                    view.setOnClickListener(new SettingsItemClickListener(this, card, item, 1));
                }
                // Rows of both kinds get the same item background.
                view.setBackgroundResource(R.drawable.bg_settings_item);
                cardHolder.container.addView(view);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppCompatActivity activity = this.activity;
        // The holder's container field points at the same LinearLayout, so binding adds rows
        // directly into the card.
        if (viewType == 2) {
            LinearLayout card = new LinearLayout(parent.getContext());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the card grows with its
            // rows.
            card.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundResource(R.drawable.bg_settings_card);
            int padding = activity.getResources().getDimensionPixelSize(R.dimen.settings_card_padding_vertical);
            // Only vertical padding is applied, taken from a dimension resource.
            card.setPadding(0, padding, 0, padding);
            SettingsCardHolder holder = new SettingsCardHolder(card);
            holder.container = card;
            return holder;
        }
        if (viewType == 3) {
            View spacer = new View(parent.getContext());
            // Full-width empty view whose height is the card-spacing dimension.
            spacer.setLayoutParams(new RecyclerView.LayoutParams(-1, activity.getResources().getDimensionPixelSize(R.dimen.settings_card_spacing)));
            return new SpacerViewHolder(spacer);
        }
        // Any other view type throws, with the value included in the message.
        throw new IllegalArgumentException(TextBuildUtils.buildIntString(viewType, "未知的视图类型："));
    }
}
