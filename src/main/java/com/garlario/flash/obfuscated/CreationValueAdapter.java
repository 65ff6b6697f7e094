/*
 * Binds point cost records into item_creation_value_record rows. Each row gets an icon chosen by
 * record type, the value coloured by its sign, and, when listener is set, a per-row click
 * dispatcher. The activity field supplies the context for colour lookups, so it must be set before
 * any row is bound.
 */
package com.garlario.flash.obfuscated;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.model.user.PointCostRecordBean;
import com.garlario.flash.ui.activity.CreationValueActivity;

import java.util.ArrayList;

public final class CreationValueAdapter extends RecyclerView.Adapter {
    /**
     * Holds PointCostRecordBean.Records items. A null list is shown as empty because getItemCount
     * returns 0 for it.
     */
    public ArrayList records;

    public CreationValueActivity activity;
    /**
     * Optional. While it is null, onBindViewHolder attaches no click listener.
     */
    public AdapterConfig listener;

    @Override
    public final int getItemCount() {
        if (this.records == null) {
            return 0;
        }
        return this.records.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
        PointCostRecordBean.Records record = (PointCostRecordBean.Records) this.records.get(position);
        // Types 0 to 5 share the image-to-video icon, and 6 and 7 the VIP icon. Any other type,
        // negatives included, gets the default value icon.
        switch (record.getType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                recordViewHolder.icon.setImageResource(R.drawable.ic_creation_image_to_video);
                break;
            case 6:
            case 7:
                recordViewHolder.icon.setImageResource(R.drawable.ic_creation_vip_benefit);
                break;
            default:
                recordViewHolder.icon.setImageResource(R.drawable.ic_creation_value);
                break;
        }
        recordViewHolder.nameText.setText(record.getName());
        recordViewHolder.timeText.setText(record.getCreateTime());
        // The number is shown raw with no plus sign, so a gain shows as 5 and a cost as -3.
        String recordValue = String.valueOf(record.getRecord());
        TextView textView = recordViewHolder.recordText;
        textView.setText(recordValue);
        // Zero and positive values are green and negatives are white. For example, 0 and 5 show
        // green, and -3 shows white.
        if (record.getRecord() >= 0) {
            textView.setTextColor(ContextCompat.getColor(this.activity, R.color.colorGreen));
        } else {
            textView.setTextColor(ContextCompat.getColor(this.activity, R.color.colorWhite));
        }
        if (this.listener != null) {
            // A new dispatcher is built on each bind, so it carries this row's current record and
            // position.
            recordViewHolder.itemView.setOnClickListener(new DispatchingClickListener(this, record, position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creation_value_record, parent, false));
    }
}
