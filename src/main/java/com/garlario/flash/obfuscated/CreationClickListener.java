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
                CreationFragment panel0 = this.panel;
                if (panel0.creatorTypeFilter != -1) {
                    panel0.creatorTypeFilter = -1;
                    panel0.updateTabBackgrounds();
                    panel0.reloadCreations();
                }
                return;
            case 1:
                CreationFragment panel1 = this.panel;
                if (panel1.creatorTypeFilter != 3) {
                    panel1.creatorTypeFilter = 3;
                    panel1.updateTabBackgrounds();
                    panel1.reloadCreations();
                }
                return;
            case 2:
                CreationFragment panel2 = this.panel;
                if (panel2.creatorTypeFilter != 2) {
                    panel2.creatorTypeFilter = 2;
                    panel2.updateTabBackgrounds();
                    panel2.reloadCreations();
                }
                return;
            case 3:
                CreationFragment panel3 = this.panel;
                if (panel3.creatorTypeFilter != 4) {
                    panel3.creatorTypeFilter = 4;
                    panel3.updateTabBackgrounds();
                    panel3.reloadCreations();
                }
                return;
            case 4:
                CreationFragment panel4 = this.panel;
                if (panel4.creatorTypeFilter != 0) {
                    panel4.creatorTypeFilter = 0;
                    panel4.updateTabBackgrounds();
                    panel4.reloadCreations();
                }
                return;
            case 5:
                CreationFragment panel5 = this.panel;
                if (panel5.creatorTypeFilter != 1) {
                    panel5.creatorTypeFilter = 1;
                    panel5.updateTabBackgrounds();
                    panel5.reloadCreations();
                }
                return;
            case 6:
                this.panel.toggleManageMode(true);
                return;
            case 7:
                this.panel.toggleManageMode(true);
                return;
            case 8:
                CreationFragment panel8 = this.panel;
                StoryboardCardAdapter adapter = panel8.cardAdapter;
                // Nothing happens while no adapter is attached. With an empty selection only a
                // toast asking the user to choose items appears.
                if (adapter != null) {
                    List selected = adapter.selectorManager.getSelectedItems();
                    if (selected.isEmpty()) {
                        Toast.makeText(panel8.requireContext(), "请选择要删除的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        androidx.fragment.app.FragmentActivity activity = panel8.requireActivity();
                        // The TaskWrapper with kind 0 carries the panel and the selected list
                        // for the confirmed action (deleteMyCreates), and the prompt names the
                        // count, e.g. 3 for three selected items.
                        TaskWrapper builder = new TaskWrapper(0, panel8, selected);
                        DialogUtils.show(activity, "删除确认", "确定要删除选中的 " + selected.size() + " 个项目吗？", builder);
                    }
                }
                return;
            case 9:
                Toast.makeText(this.panel.requireContext(), "点击底部工具栏", Toast.LENGTH_SHORT).show();
                return;
            case 10:
                CreationFragment panel10 = this.panel;
                // Leaves manage mode first, then selects and restyles the tab. Clicking the tab
                // that is already selected does nothing.
                if (panel10.tabIndex != 0) {
                    if (panel10.manageMode) {
                        panel10.exitManageMode(true);
                    }
                    panel10.selectTab(0);
                    panel10.updateTabStyles();
                }
                return;
            default:
                CreationFragment panel11 = this.panel;
                if (panel11.tabIndex != 1) {
                    if (panel11.manageMode) {
                        panel11.exitManageMode(true);
                    }
                    panel11.selectTab(1);
                    panel11.updateTabStyles();
                }
                return;
        }
    }
}
