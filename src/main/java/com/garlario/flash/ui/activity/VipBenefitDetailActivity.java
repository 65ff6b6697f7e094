/*
 * Shows VIP benefit cards built from the app's cached VIP JSON. The adapter wraps the benefitCards
 * list, so onCreate parses benefits.benefitCards into card models, each with rows from
 * benefitRows, and refreshes the list once at the end. A missing key or a wrong type raises
 * JSONException, which shows a toast and leaves the list without the final refresh.
 */
package com.garlario.flash.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.model.vip.VipBenefitCardModel;
import com.garlario.flash.model.vip.VipBenefitRowModel;
import com.garlario.flash.obfuscated.VipBenefitAdapter;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipBenefitDetailActivity extends BaseActivity {

    public ArrayList<VipBenefitCardModel> benefitCards;
    public VipBenefitAdapter benefitAdapter;
    public RecyclerView benefitList;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransparentStatusBar();
        setupNavigationBarColor(Color.parseColor("#FF0F0F14"));
        setContentView(R.layout.vip_benefit_detail_activity);
        
        setupTitleBar("会员权益详情", true, true);
        
        benefitList = findViewById(R.id.rv_benefit_cards);
        benefitCards = new ArrayList<>();
        // The adapter is given the same list object that the parsing below fills, so the cards
        // appear after notifyDataSetChanged without being handed over again.
        benefitAdapter = new VipBenefitAdapter(this, benefitCards);
        benefitList.setAdapter(benefitAdapter);
        benefitList.setLayoutManager(new LinearLayoutManager(this));
        
        try {
            JSONObject vipData = AppDataManager.getInstance().getVipData();
            // getJSONObject, getJSONArray, getString and getBoolean all throw JSONException when a
            // key is missing or has the wrong type, so one bad row stops parsing of all later
            // cards.
            JSONObject benefitsData = vipData.getJSONObject("benefits");
            JsonParseUtil.toJSONString(benefitsData);
            
            JSONArray cardsArray = benefitsData.getJSONArray("benefitCards");
            
            for (int index = 0; index < cardsArray.length(); ++index) {
                JSONObject cardObject = cardsArray.getJSONObject(index);
                String title = cardObject.getString("title");
                
                VipBenefitCardModel card = new VipBenefitCardModel(title);
                JSONArray rowsArray = cardObject.getJSONArray("benefitRows");
                
                for (int rowIndex = 0; rowIndex < rowsArray.length(); ++rowIndex) {
                    JSONObject rowObject = rowsArray.getJSONObject(rowIndex);
                    // The five row fields are required; a row missing any of them ends parsing in
                    // the catch block.
                    VipBenefitRowModel row = new VipBenefitRowModel(
                        rowObject.getString("benefitName"),
                        rowObject.getString("normalUserValue"),
                        rowObject.getString("vipUserValue"),
                        rowObject.getBoolean("normalUserShowIcon"),
                        rowObject.getBoolean("vipUserShowIcon")
                    );
                    card.addBenefitRow(row);
                }
                
                benefitCards.add(card);
            }
            
            // There is a single refresh after all cards are parsed; on failure the catch skips it,
            // even if some cards were already added to the list.
            benefitAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Toast.makeText(this, "加载权益数据失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
