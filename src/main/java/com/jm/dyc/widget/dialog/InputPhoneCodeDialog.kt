/*
 * Collects a four-box verification code and passes it on as one string. initDialogView finds the
 * four EditText boxes and puts them in mArray in order. It then attaches a TextWatcher to each
 * box, so typing one character moves focus to the next box and clearing a box moves it back. After
 * every change, checkNumber looks at whether all four boxes are filled. Pressing
 * tv_immediately_cash_out runs the EditUtil check on the boxes; when it passes, the trimmed texts
 * are joined and handed to requestCallBack.success, so setCallbackListner must be called for the
 * code to go anywhere.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.EditUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.R

/**
 * @Description: 输入电话验证码Dialog
 */
class InputPhoneCodeDialog(context: Context) : BaseCustomDialog(context) {
    private var ed1: EditText? = null
    private var ed2: EditText? = null
    private var ed3: EditText? = null
    private var ed4: EditText? = null
    private var requestCallBack: RequestCallBack? = null

    fun setCallbackListner(requestCallBack: RequestCallBack) {
        this.requestCallBack = requestCallBack
    }

    /**
     * Clearing fires each box's watcher in turn. Emptying ed1 moves no focus. Then ed2, ed3 and
     * ed4 each find ed1 empty and send focus to ed1, so focus ends on the first box.
     */
    fun clearEditContent() {
        ed1?.setText("")
        ed2?.setText("")
        ed3?.setText("")
        ed4?.setText("")
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.tv_immediately_cash_out) {
            // A null result from the EditUtil check shows the toast and skips the callback.
            if (EditUtil.getEditsStringAutoTip(context, ed1, ed2, ed3, ed4) == null) {
                showToast("请输入提现验证码")
            } else {
                if (requestCallBack != null) {
                    // The four trimmed texts are joined in box order, so boxes holding 1, 2, 3 and
                    // 4 yield "1234".
                    requestCallBack?.success(
                            ed1?.text.toString().trim()
                                    + ed2?.text.toString().trim()
                                    + ed3?.text.toString().trim()
                                    + ed4?.text.toString().trim()
                    )
                }
            }
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.dialog_input_phone_code
    }

    override fun initDialogView(view: View?) {
        ed1 = view?.findViewById(R.id.edt_1)
        ed2 = view?.findViewById(R.id.edt_2)
        ed3 = view?.findViewById(R.id.edt_3)
        ed4 = view?.findViewById(R.id.edt_4)
        // mArray must be assigned here, before initListener reads it, because reading a lateinit
        // property before assignment throws.
        mArray = arrayOf(ed1, ed2, ed3, ed4)
        view!!.findViewById<TextView>(R.id.tv_immediately_cash_out).setOnClickListener(this)
        initListener()
        // Focus starts on the first box when the dialog view is set up.
        ed1?.isFocusable = true
        ed1?.isFocusableInTouchMode = true
        ed1?.requestFocus()
    }

    lateinit var mArray: Array<EditText?>
    /**
     * Starts at 1 and goes up by one each time checkNumber finds all four boxes filled.
     */
    var index = 1

    private fun initListener() {
        for (i in mArray.indices) {
            // Null entries get no watcher.
            val editText = mArray[i] ?: continue
            editText.addTextChangedListener(
                    object : TextWatcher {
                        private var temp: CharSequence? = null
                        override fun beforeTextChanged(
                                s: CharSequence,
                                start: Int,
                                count: Int,
                                after: Int
                        ) {
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            // Keeps the new text for afterTextChanged, which TextWatcher calls
                            // after onTextChanged, so temp is already set when it is read.
                            temp = s
                        }

                        override fun afterTextChanged(s: Editable) {
                            // a filled box moves focus forward, an emptied one moves it back
                            if (temp!!.length == 1) {
                                // The last box (i = 3) has no next box, so a single character
                                // there leaves focus in place.
                                if (i >= 0 && i < mArray.size - 1) {
                                    mArray[i + 1]?.isFocusable = true
                                    mArray[i + 1]?.isFocusableInTouchMode = true
                                    mArray[i + 1]?.requestFocus()
                                }
                            }
                            if (temp!!.length == 0) {
                                if (i >= 1) {
                                    // When the first box is empty, focus goes straight to it
                                    // rather than to the previous box. For example, clearing box 3
                                    // with box 1 empty focuses box 1, while clearing it with box 1
                                    // filled focuses box 2.
                                    if (StringUtil.isEmpty(ed1!!.text.toString())) {
                                        mArray[0]?.isFocusable = true
                                        mArray[0]?.isFocusableInTouchMode = true
                                        mArray[0]?.requestFocus()
                                    } else {
                                        mArray[i - 1]?.isFocusable = true
                                        mArray[i - 1]?.isFocusableInTouchMode = true
                                        mArray[i - 1]?.requestFocus()
                                    }
                                }
                            }
                            checkNumber()
                        }
                    }
            )
        }
    }

    /**
     * Does nothing while any box is empty; the empty branches only stop the chain at the first
     * empty box.
     */
    fun checkNumber() {
        //判断输入的验证码位数
        if (TextUtils.isEmpty(ed1?.text.toString().trim())) {
        } else if (TextUtils.isEmpty(ed2?.text.toString().trim())) {
        } else if (TextUtils.isEmpty(ed3?.text.toString().trim())) {
        } else if (TextUtils.isEmpty(ed4?.text.toString().trim())) {
        } else {
            ++index
            // Focus returns to ed1 on every second full fill: index goes to 2 (focus ed1), then 3
            // (no move), then 4 (focus ed1), and so on.
            if (index % 2 == 0) {
                ed1?.isFocusable = true
                ed1?.isFocusableInTouchMode = true
                ed1?.requestFocus()
            }
        }
    }
}
