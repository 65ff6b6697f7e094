/*
 * Nests a vertical list for each card inside the outer list. onCreateViewHolder gives each card's
 * row list a LinearLayoutManager and turns off its nested scrolling, so the outer list does the
 * scrolling. Binding a card sets its title and a new RowAdapter over that card's rows, and each
 * row shows either a value text or an icon on each side.
 */
package com.garlario.flash.obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.model.vip.VipBenefitCardModel;
import com.garlario.flash.model.vip.VipBenefitRowModel;
import com.garlario.flash.ui.activity.VipBenefitDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Benefit cards of VipBenefitDetailActivity: each card (CardViewHolder) shows its title and lists
 * its rows (BenefitViewHolder) in its own list, normal user against VIP.
 */
public final class VipBenefitAdapter extends RecyclerView.Adapter<CardViewHolder> {
    public final VipBenefitDetailActivity activity;
    /**
     * The list is held, not copied, so changes to it show only after the adapter is notified.
     */
    public final ArrayList<VipBenefitCardModel> cards;

    public VipBenefitAdapter(VipBenefitDetailActivity activity, ArrayList<VipBenefitCardModel> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder holder = new CardViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_vip_benefit_card, parent, false));
        // Set once per holder rather than on every bind, since a recycled holder keeps its layout
        // manager.
        holder.benefitRows.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the inner list takes no part in scrolling, which is left to
        // the outer list.
        holder.benefitRows.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        VipBenefitCardModel card = cards.get(position);
        holder.title.setText(card.title);
        // A new RowAdapter on every bind swaps in the rows of whichever card is now at this
        // position.
        holder.benefitRows.setAdapter(new RowAdapter(card.benefitRows));
    }

    /**
     * The rows of one card. A side whose show-icon flag is set shows its icon instead of its text.
     */
    static final class RowAdapter extends RecyclerView.Adapter<BenefitViewHolder> {
        private final List<VipBenefitRowModel> rows;

        RowAdapter(List<VipBenefitRowModel> rows) {
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public BenefitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BenefitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_benefit_row, parent, false));
        }

        @Override
        public void onBindViewHolder(BenefitViewHolder holder, int position) {
            VipBenefitRowModel row = rows.get(position);
            holder.benefitName.setText(row.benefitName);
            holder.normalUserValue.setText(row.normalUserValue);
            // Text and icon on a side always get opposite visibilities, so exactly one of them
            // shows; the text is set even when it ends up hidden.
            holder.normalUserValue.setVisibility(row.normalUserShowIcon ? View.GONE : View.VISIBLE);
            holder.normalUserIcon.setVisibility(row.normalUserShowIcon ? View.VISIBLE : View.GONE);
            holder.vipUserValue.setText(row.vipUserValue);
            // The VIP side follows the same rule with its own flag, independent of the normal
            // user's side.
            holder.vipUserValue.setVisibility(row.vipUserShowIcon ? View.GONE : View.VISIBLE);
            holder.vipUserIcon.setVisibility(row.vipUserShowIcon ? View.VISIBLE : View.GONE);
        }
    }
}
