/*
 * Keeps an other-fee item's price in step with its input field. After every text change, the
 * field's full text is copied into bean.price as a string, without any parsing.
 */
package com.jm.dyc.ui.frstPage.act

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.jm.dyc.bean.OtherFreeBean

/**
 * @Description 其他费用金额输入后写回 bean
 */
class ItemTextWatcher(val bean: OtherFreeBean, val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        bean.price = editText.text.toString()
    }
}
