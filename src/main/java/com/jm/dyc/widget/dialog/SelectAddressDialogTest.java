/*
 * Three linked wheels for province, city and district, filled from a JSON array in a raw resource.
 * Each entry in the array has a name, an id and a children array. initDialogView loads the tree
 * and fills the province wheel. Picking a province refills the city wheel and resets it to its
 * first item, which in turn refills the district wheel. The finish button reports the three names
 * and ids at the current wheel positions to the callback given to showDialog, and any handled
 * click dismisses the dialog.
 */
package com.jm.dyc.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.jm.core.common.tools.base.PixelsTools;
import com.jm.dyc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市区的弹框，地区数据来自 res/raw/select_address.json
 */
public class SelectAddressDialogTest extends BaseCustomDialog {

    public interface SelectAddressCallBack {
        void success(String sheng, String shi, String qu, int shengId, int shiId, int quId);
    }

    /**
     * Root of the address tree, read in initDialogView. sheng() and shi() index into it by the
     * wheels' current items at the moment they are called.
     */
    private JSONArray provinces;
    private WheelView wvSheng;
    private WheelView wvShi;
    private WheelView wvQu;
    private SelectAddressCallBack callBack;

    public SelectAddressDialogTest(Activity activity) {
        super(activity);
    }

    public void showDialog(SelectAddressCallBack callBack) {
        this.callBack = callBack;
        show();
    }

    @Override
    public int requestLayoutId() {
        return R.layout.dialog_select_address;
    }

    @Override
    public DialogGravity requestDialogGravity() {
        return DialogGravity.CENTER_BOTTOM;
    }

    @Override
    public int requestDialogWidth() {
        return PixelsTools.getWidthPixels(getContext());
    }

    @Override
    public void initDialogView(View view) {
        provinces = readAddress();
        wvSheng = view.findViewById(R.id.wv_sheng);
        wvShi = view.findViewById(R.id.wv_shi);
        wvQu = view.findViewById(R.id.wv_qu);
        wvSheng.setCyclic(false);
        wvShi.setCyclic(false);
        wvQu.setCyclic(false);
        wvSheng.setAdapter(new ArrayWheelAdapter<>(names(provinces)));
        wvSheng.setOnItemSelectedListener(index -> showShi());
        wvShi.setOnItemSelectedListener(index -> showQu());
        // Fills the cities and districts of the first province before the user scrolls, so all
        // three wheels have items when first shown.
        showShi();
        view.findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Names and ids are read at click time. Without a callback, the finish button only closes
        // the dialog.
        if (v.getId() == R.id.tv_finish && callBack != null) {
            JSONObject sheng = sheng();
            JSONObject shi = shi();
            // The district comes from the current city's children at the district wheel's
            // position. For example, wheel items 2, 0 and 5 pick
            // provinces[2].children[0].children[5].
            JSONObject qu = shi.optJSONArray("children").optJSONObject(wvQu.getCurrentItem());
            callBack.success(sheng.optString("name"), shi.optString("name"), qu.optString("name"),
                    sheng.optInt("id"), shi.optInt("id"), qu.optInt("id"));
        }
        dismiss();
    }

    private JSONObject sheng() {
        return provinces.optJSONObject(wvSheng.getCurrentItem());
    }

    private JSONObject shi() {
        return sheng().optJSONArray("children").optJSONObject(wvShi.getCurrentItem());
    }

    private void showShi() {
        wvShi.setAdapter(new ArrayWheelAdapter<>(names(sheng().optJSONArray("children"))));
        // The city wheel is reset to 0 before showQu rebuilds the districts, because showQu reads
        // the city at the current city position.
        wvShi.setCurrentItem(0);
        showQu();
    }

    private void showQu() {
        wvQu.setAdapter(new ArrayWheelAdapter<>(names(shi().optJSONArray("children"))));
        wvQu.setCurrentItem(0);
    }

    /**
     * Keeps the array's order, so wheel index i matches element i of the JSON array that the
     * wheel's adapter was built from.
     */
    private static List<String> names(JSONArray array) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            names.add(array.optJSONObject(i).optString("name"));
        }
        return names;
    }

    /**
     * Reads the whole resource into memory and parses it as UTF-8 JSON. Any read or parse error is
     * rethrown as an IllegalStateException, so initDialogView fails rather than filling the wheels
     * from a partial tree.
     */
    private JSONArray readAddress() {
        try (InputStream in = getContext().getResources().openRawResource(R.raw.select_address)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
