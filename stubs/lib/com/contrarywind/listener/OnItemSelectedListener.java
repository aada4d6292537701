// Stand-in for Android-PickerView's wheelview 4.1.x (not served): told the index a user turned the wheel to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
