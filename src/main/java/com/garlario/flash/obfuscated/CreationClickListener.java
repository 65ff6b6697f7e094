/*
 * Turns clicks on the creation screen's toolbar and tabs into changes on a CreationFragment,
 * choosing the behaviour from the action code fixed at construction. Filter buttons write
 * creatorTypeFilter, then refresh the tab backgrounds and reload the list. Manage buttons enter
 * manage mode, the delete button asks for confirmation of the adapter's selected items, and the
 * last two codes switch between tab 0 and tab 1. All state lives in the shared panel, so several
 * listeners built for one fragment act on the same filter, tab and manage-mode values.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.Toast;

import java.util.List;

public final class CreationClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 10 have their own cases, and every other value,
     * including negatives, acts as the switch to tab 1.
     */
    public final int action;
    public final CreationFragment panel;

    public CreationClickListener(CreationFragment panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 to 5 map to filter values -1, 3, 2, 4, 0 and 1, so code 1 sets creatorTypeFilter
        // to 3. Each branch skips the work when the filter already has that value, so tapping the
        // active filter does not reload; a new filter loads from page 1.
        switch (action) {
            case 0:
                if (panel.creatorTypeFilter != -1) {
                    panel.creatorTypeFilter = -1;
                    panel.updateTabBackgrounds();
                    panel.reloadCreations();
                }
                return;
            case 1:
                if (panel.creatorTypeFilter != 3) {
                    panel.creatorTypeFilter = 3;
                    panel.updateTabBackgrounds();
                    panel.reloadCreations();
                }
                return;
            case 2:
                if (panel.creatorTypeFilter != 2) {
                    panel.creatorTypeFilter = 2;
                    panel.updateTabBackgrounds();
                    panel.reloadCreations();
                }
                return;
            case 3:
                if (panel.creatorTypeFilter != 4) {
                    panel.creatorTypeFilter = 4;
                    panel.updateTabBackgrounds();
                    panel.reloadCreations();
                }
                return;
            case 4:
                if (panel.creatorTypeFilter != 0) {
                    panel.creatorTypeFilter = 0;
                    panel.updateTabBackgrounds();
                    panel.reloadCreations();
                }
                return;
            case 5:
                if (panel.creatorTypeFilter != 1) {
                    panel.creatorTypeFilter = 1;
                    panel.updateTabBackgrounds();
                    panel.reloadCreations();
                }
                return;
            case 6:
                this.panel.toggleManageMode(true);
                return;
            case 7:
                this.panel.toggleManageMode(true);
                return;
            case 8:
                StoryboardCardAdapter adapter = panel.cardAdapter;
                // Nothing happens while no adapter is attached. With an empty selection only a
                // toast asking the user to choose items appears.
                if (adapter != null) {
                    List selected = adapter.selectorManager.getSelectedItems();
                    if (selected.isEmpty()) {
                        Toast.makeText(panel.requireContext(), "请选择要删除的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        androidx.fragment.app.FragmentActivity activity = panel.requireActivity();
                        // The TaskWrapper with kind 0 carries the panel and the selected list
                        // for the confirmed action (deleteMyCreates), and the prompt names the
                        // count, e.g. 3 for three selected items.
                        TaskWrapper builder = new TaskWrapper(0, panel, selected);
                        DialogUtils.show(activity, "删除确认", "确定要删除选中的 " + selected.size() + " 个项目吗？", builder);
                    }
                }
                return;
            case 9:
                Toast.makeText(this.panel.requireContext(), "点击底部工具栏", Toast.LENGTH_SHORT).show();
                return;
            case 10:
                // Leaves manage mode first, then selects and restyles the tab. Clicking the tab
                // that is already selected does nothing.
                if (panel.tabIndex != 0) {
                    if (panel.manageMode) {
                        panel.exitManageMode(true);
                    }
                    panel.selectTab(0);
                    panel.updateTabStyles();
                }
                return;
            default:
                if (panel.tabIndex != 1) {
                    if (panel.manageMode) {
                        panel.exitManageMode(true);
                    }
                    panel.selectTab(1);
                    panel.updateTabStyles();
                }
                return;
        }
    }
}
