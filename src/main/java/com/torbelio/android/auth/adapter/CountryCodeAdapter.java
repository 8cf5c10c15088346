/*
 * Supplies rows for a list of CountryCode entries. Each row is a view holder that inflates
 * item_auth_country_code and looks up its name and code TextViews once. On invalidateItemView it
 * writes the item's name and code into those two views.
 */
package com.torbelio.android.auth.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixletro.ui.adapter.ExLvAdapter;
import com.ixletro.ui.adapter.ExLvViewHolder;
import com.torbelio.android.auth.R;
import com.torbelio.android.auth.bean.CountryCode;

public class CountryCodeAdapter extends ExLvAdapter<CountryCodeAdapter.CountryCodeViewHolder, CountryCode> {

    public final static int POP_HEIGHT = 288;

    @Override
    public CountryCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new CountryCodeViewHolder(parent, R.layout.item_auth_country_code);
    }

    class CountryCodeViewHolder extends ExLvViewHolder<CountryCode> {
        TextView mCountryName;
        TextView mCountryCode;

        CountryCodeViewHolder(ViewGroup container, int resId) {
            // The view is inflated with a null parent and is not attached here. The two TextViews
            // are found once in this constructor and then reused by every invalidateItemView call
            // for whatever item the row shows.
            super(LayoutInflater.from(container.getContext()).inflate(resId, null));
            mCountryName = (TextView) findViewById(R.id.qtvCountryName);
            mCountryCode = (TextView) findViewById(R.id.qtvCountryCode);
            bindOnClickListener(this);
        }

        @Override
        public void invalidateItemView(int position, CountryCode item) {
            mCountryName.setText(item.getName());
            mCountryCode.setText(item.getCode());
        }
    }
}
