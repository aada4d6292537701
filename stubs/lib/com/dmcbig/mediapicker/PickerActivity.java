// Stand-in for mediapicker (not served): lists the images in the app's own Pictures folder
// (getExternalFilesDir(DIRECTORY_PICTURES)), newest first, within "max_select_size"; a tap returns that one image
// as "select_result" with result code 19901026, back returns nothing.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long maxSize = getIntent().getLongExtra("max_select_size", Long.MAX_VALUE);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        List<File> images = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.length() <= maxSize
                        && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
                    images.add(file);
                }
            }
        }
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            setContentView(empty);
            return;
        }
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // A single tap ends the picker, where the library lets the user tick several items and
        // confirm them together.
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<Media> result = new ArrayList<>();
            result.add(new Media(images.get(position).getPath()));
            setResult(19901026, new Intent().putParcelableArrayListExtra("select_result", result));
            finish();
        });
        setContentView(list);
    }
}
