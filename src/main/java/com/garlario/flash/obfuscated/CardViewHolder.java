/*
 * Caches a card's title, benefit-row list and content container so an adapter can bind them
 * without looking them up again.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;

public final class CardViewHolder extends RecyclerView.ViewHolder
{
    public final RecyclerView benefitRows;
    public final LinearLayout contentContainer;
    public final TextView title;
    
    /**
     * Each view is looked up once by id. A view of another type makes its cast throw, and an id
     * missing from the layout leaves that field null.
     */
    public CardViewHolder(final View view) {
        super(view);
        this.title = (TextView)view.findViewById(R.id.tv_card_title);
        this.benefitRows = (RecyclerView)view.findViewById(R.id.rv_benefit_rows);
        this.contentContainer = (LinearLayout)view.findViewById(R.id.card_content_container);
    }
}
