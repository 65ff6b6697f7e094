/*
 * Click handler for one storyboard card, built with its holder, the card and a type. Type 0 first
 * checks the presenter's selector manager: in select mode the click only toggles the card's
 * selection. Otherwise cards with status 2 or 3 open a render screen or a creation detail screen,
 * or toggle selection when the content is in manage mode. Every other type only opens the render
 * screen, for status-2 cards outside manage mode. Except for select mode, nothing happens while
 * the presenter's contentHolder is null.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garlario.flash.model.storyboard.StoryboardCardItem;
import com.garlario.flash.model.user.CreateRecordBean;
import com.garlario.flash.ui.activity.CreationDetailActivity;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.view.StoryboardCardSelectorManager;

public final class StoryboardCardClickListener implements View.OnClickListener {
    public final StoryboardCardHolder holder;
    public final StoryboardCardItem card;
    /**
     * 0 chooses the full card behaviour; any other value uses the reduced default branch.
     */
    public final int type;

    public StoryboardCardClickListener(StoryboardCardHolder holder, StoryboardCardItem card, int type) {
        this.type = type;
        this.holder = holder;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        StoryboardCardItem card = this.card;
        StoryboardCardHolder holder = this.holder;
        switch (type) {
            case 0:
                StoryboardCardSelectorManager manager = holder.presenter.selectorManager;
                // Select mode wins over navigation: with a manager present and select mode on, the
                // click flips the card's flag, updates its checkbox view and reports the change.
                if (manager != null && manager.isSelectModeEnabled()) {
                    boolean selected = !card.isSelected();
                    card.setSelected(selected);
                    holder.presenter.selectorManager.updateCardCheckboxState(holder.cardView, selected);
                    holder.presenter.selectorManager.notifySelectionChanged();
                } else if (holder.presenter.contentHolder != null) {
                    // Only statuses 2 and 3 react; a card with any other status, such as 1,
                    // ignores the click here.
                    int status = card.getStatus();
                    if (status == 2 || status == 3) {
                        ContentHolder contentHolder = holder.presenter.contentHolder;
                        holder.getAdapterPosition();
                        ContentModel content = contentHolder.content;
                        
                        if (!content.manageMode) {
                            // The loop scans the extra records for one whose creator record id
                            // equals the card id, and the first match wins.
                            CreateRecordBean.Records matchingItem = null;
                            
                            // 查找匹配的记录ID
                            for (CreateRecordBean.Records record : content.extraItems) {
                                if (record.getCreatorRecordId().equals(card.getId())) {
                                    matchingItem = record;
                                    break;
                                }
                            }
                            
                            // This stays empty when no record matches, and the detail screen then
                            // receives an empty dataString extra.
                            String dataString = "";
                            if (matchingItem != null) {
                                dataString = JsonParseUtil.toJSONString(matchingItem);
                            }
                            
                            // 创建跳转意图
                            Intent intent;
                            // Status 2 opens StoryboardRenderActivity with the card id as
                            // recordId; status 3 opens CreationDetailActivity with the matched
                            // record serialized to JSON.
                            if (card.getStatus() == 2) {
                                Context context = content.requireContext();
                                int contextId = StoryboardRenderActivity.DEFAULT_INDEX;
                                intent = new Intent(context, StoryboardRenderActivity.class);
                                intent.putExtra("recordId", card.getId());
                            } else {
                                intent = new Intent(content.getContext(), CreationDetailActivity.class);
                                intent.putExtra("dataString", dataString);
                            }
                            content.startActivity(intent);
                        } else {
                            // 管理模式下切换选中状态
                            card.setSelected(!card.isSelected());
                            // In manage mode the change is reported through the content's card
                            // adapter selector manager, not through the presenter's.
                            content.cardAdapter.selectorManager.notifySelectionChanged();
                        }
                    }
                }
                break;
                
            default:
                if (holder.presenter.contentHolder != null) {
                    ContentHolder contentHolder = holder.presenter.contentHolder;
                    holder.getAdapterPosition();
                    ContentModel content = contentHolder.content;
                    
                    // Here manage mode and status-3 cards are ignored; only a status-2 card
                    // outside manage mode navigates.
                    if (!content.manageMode && card.getStatus() == 2) {
                        Context context = content.requireContext();
                        int contextId = StoryboardRenderActivity.DEFAULT_INDEX;
                        Intent intent = new Intent(context, StoryboardRenderActivity.class);
                        intent.putExtra("recordId", card.getId());
                        content.startActivity(intent);
                    }
                }
                break;
        }
    }
}
