// Stand-in for citypickerview (com.lljjcoder.style.citypickerview, not served by Maven Central): only the members this app calls.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks province, then city, then district from three list dialogs (android.app.AlertDialog), over
 * the data file /lljjcoder_citydata.json on the class path: [{id, name, cities: [{id, name,
 * districts: [{id, name}]}]}]. Cancelling any of the lists calls onCancel.
 */
public class CityPickerView {

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;
    private JSONArray provinces;

    public void init(Context context) {
        this.context = context;
        try (InputStream in = CityPickerView.class.getResourceAsStream("/lljjcoder_citydata.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            provinces = new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city data /lljjcoder_citydata.json not readable", e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, which shows one popup of three linked wheels, this stub opens three list
     * dialogs one after another, and uses only the title from the config.
     */
    public void showCityPicker() {
        String title = config != null ? config.getTitle() : null;
        showList(title, provinces, p -> {
            JSONObject province = provinces.optJSONObject(p);
            JSONArray cities = province.optJSONArray("cities");
            showList(province.optString("name"), cities, c -> {
                JSONObject city = cities.optJSONObject(c);
                JSONArray districts = city.optJSONArray("districts");
                showList(city.optString("name"), districts, d -> {
                    JSONObject district = districts.optJSONObject(d);
                    if (listener != null) {
                        listener.onSelected(new ProvinceBean(province.optString("id"), province.optString("name")),
                                new CityBean(city.optString("id"), city.optString("name")),
                                new DistrictBean(district.optString("id"), district.optString("name")));
                    }
                });
            });
        });
    }

    private interface OnPick {
        void pick(int index);
    }

    private void showList(String title, JSONArray items, OnPick onPick) {
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.optJSONObject(i).optString("name");
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names, (dialog, which) -> onPick.pick(which))
                .setOnCancelListener(dialog -> {
                    if (listener != null) listener.onCancel();
                })
                .show();
    }
}
