/*
 * Builds one checkbox per entry of the option_items array and keeps the options and checkBoxes
 * arrays in step by index. On view creation it reads option.json into a JSONObject and ticks each
 * box whose option name maps to true. generateOptionJson writes the current state back as a flat
 * object of name to boolean, replacing the file, and needs checkBoxes, so it only works after
 * onViewCreated.
 */
package com.zalrezo.elfin.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zalrezo.elfin.R;
import com.zalrezo.elfin.constant.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * 脚本设置参数：每个选项一个勾选框，打开时从配置文件恢复
 */
public class OptionFragment extends BaseFragement {
    private String[] options;
    private CheckBox[] checkBoxes;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_option;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JSONObject saved = readOptionJson();
        LinearLayout container = (LinearLayout) view.findViewById(R.id.option_container);
        // The option text doubles as the JSON key, so renaming an entry drops its saved state.
        options = getResources().getStringArray(R.array.option_items);
        checkBoxes = new CheckBox[options.length];
        for (int i = 0; i < options.length; i++) {
            checkBoxes[i] = new CheckBox(getActivity());
            checkBoxes[i].setText(options[i]);
            // optBoolean yields false for names missing from the file, so new options start
            // unchecked.
            checkBoxes[i].setChecked(saved.optBoolean(options[i]));
            container.addView(checkBoxes[i]);
        }
    }

    private JSONObject readOptionJson() {
        try (Scanner scanner = new Scanner(Constants.getOptionFile(getActivity()), "UTF-8")) {
            // The \A delimiter makes next() return the whole file as one token; an empty file
            // throws NoSuchElementException instead.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (IOException | JSONException | NoSuchElementException e) {
            // A missing, unreadable, empty or malformed file all fall back to an empty object,
            // which leaves every box unchecked.
            return new JSONObject();
        }
    }

    /**
     * 把当前选项写入配置文件
     */
    public void generateOptionJson() throws JSONException, IOException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < checkBoxes.length; i++) {
            json.put(options[i], checkBoxes[i].isChecked());
        }
        // Resolves the path through the application context kept from onAttach, not through
        // getActivity at the time of the call.
        try (FileOutputStream out = new FileOutputStream(Constants.getOptionFile(appContext))) {
            out.write(json.toString().getBytes("UTF-8"));
        }
    }
}
