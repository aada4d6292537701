/*
 * Shows a form for adding a bank card, with a bank name, a holder name, a card number and a toggle
 * for making it the default card. Tapping save hands the three EditText views and the
 * isDefaultCard flag to MyBankUtil.httpAddBankCard. On success it posts
 * MessageEvent.ADD_BANK_SUCCESS, closes the screen and shows a toast. While the number is typed,
 * the TextWatcher from bankCardNumAddSpace regroups the characters into blocks of four separated
 * by spaces and keeps the cursor after the same character.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.util.MyBankUtil
import kotlinx.android.synthetic.main.activity_add_bank_card.*

class AddBankCardAct : MyTitleBarActivity(), View.OnClickListener {


    private var myBankUtil: MyBankUtil? = null
    private var tvSetDefaultCard: TextView? = null
    //是否默认的卡
    private var isDefaultCard: Boolean = false

    override fun layoutResID(): Int = R.layout.activity_add_bank_card

    override fun initViewAndUtil() {
        myBankUtil = MyBankUtil(activity)
        tvSetDefaultCard = findViewById(R.id.tv_set_default_bank_card)
        tvSetDefaultCard?.setOnClickListener(this)
        btn_save.setOnClickListener(this)
        val edtBankNum = findViewById<EditText>(R.id.edt_bank_num)
        bankCardNumAddSpace(edtBankNum)

    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "添加银行卡")
    }

    override fun initNetLink() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_set_default_bank_card -> {
                changeSelectDefaultCardState()
            }
            R.id.btn_save -> {
                myBankUtil?.let {
                    val edtBankName = findViewById<EditText>(R.id.edt_bank_name)
                    val edtPeopleName = findViewById<EditText>(R.id.edt_people_name)
                    val edtBankNum = findViewById<EditText>(R.id.edt_bank_num)
                    it.httpAddBankCard(edtBankName, edtPeopleName, edtBankNum, isDefaultCard, object : RequestCallBack() {
                        override fun success(obj: Any?) {
                            postEvent(MessageEvent.ADD_BANK_SUCCESS)
                            finish()
                            showToast("添加成功")
                        }
                    })
                }
            }

        }
    }

    // Toggles isDefaultCard and swaps the row's right-hand drawable between two icons so the row
    // shows the current flag.
    private fun changeSelectDefaultCardState() {
        if (!isDefaultCard) {
            isDefaultCard = true
            tvSetDefaultCard?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.ydy_btn_gx_nor), null)
        } else {
            isDefaultCard = false
            tvSetDefaultCard?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.ydy_btn_gx), null)
        }
    }

    companion object {
        fun actionStart(context: Context) {
            val bundle = Bundle()
            IntentUtil.intentToActivity(context, AddBankCardAct::class.java, bundle)
        }
    }

    /**
     * 方法名　：bankCardNumAddSpace
     * 功能描述：输入银行卡号v 可以让银行卡分段显示
     */
    fun bankCardNumAddSpace(mEditText: EditText) {
        mEditText.addTextChangedListener(object : TextWatcher {

            private var tempChar: CharArray? = null
            //输入序列
            private val buffer = StringBuffer()
            //变化前的位数
            internal var beforeTextLength = 0
            //变化后的位数
            internal var onTextLength = 0
            //是否变化
            internal var isChanged = false
            //位置
            internal var location: Int = 0
            //变化前输入的空格数
            internal var konggeNumberB = 0

            // Records the old length and the number of spaces in the old text, and empties buffer
            // so that onTextChanged can refill it with the new text.
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                beforeTextLength = charSequence.length
                if (buffer.isNotEmpty()) {
                    buffer.delete(0, buffer.length)
                }
                konggeNumberB = 0
                for (ii in charSequence.indices) {
                    if (charSequence[ii] == ' ') {
                        konggeNumberB++
                    }
                }
            }


            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                onTextLength = charSequence.length

                buffer.append(charSequence.toString())
                // A reformat is flagged only when the length changed and the new text is longer
                // than 3 characters. When the watcher's own setText re-enters here, isChanged is
                // still true, so this branch clears it and the nested afterTextChanged does
                // nothing, which stops endless recursion.
                if (onTextLength != beforeTextLength) {//变换了长度，要判断是否是输入新值了
                    if (onTextLength > 3 && !isChanged) {//原来没有空格， 加了新值
                        isChanged = true
                    } else {//原来有就，其他情况都是删除情况 或 原来长度为0或者<3，有空格
                        isChanged = false
                    }
                } else {
                    isChanged = false
                }
            }


            override fun afterTextChanged(editable: Editable) {
                if (isChanged) {
                    location = mEditText.selectionEnd
                    // First every space is stripped; index advances only when nothing is deleted,
                    // because deleteCharAt shifts the next character into the current slot.
                    var index = 0
                    while (index < buffer.length) {
                        if (buffer[index] == ' ') {
                            buffer.deleteCharAt(index)
                        } else {
                            index++
                        }
                    }

                    // Then a space is inserted at 4, 9, 14 and 19; each insert shifts the rest
                    // right, so these slots give four characters per group and at most four
                    // spaces. Example: typing a fifth character after 1234 gives 12345, which
                    // becomes 1234 5 with one space.
                    var index1 = 0
                    var konggeNumberC = 0
                    while (index1 < buffer.length) {
                        if (index1 == 4 || index1 == 9 || index1 == 14 || index1 == 19) {
                            buffer.insert(index1, ' ')
                            konggeNumberC++
                        }
                        index1++
                    }

                    // The cursor moves right by the number of spaces gained. In that example the
                    // old text had 0 spaces and the new text has 1, so a cursor at 5 moves to 6,
                    // just after the 5. When there are fewer spaces than before, the cursor stays
                    // where it is.
                    if (konggeNumberC > konggeNumberB) {
                        location += konggeNumberC - konggeNumberB
                    }

                    tempChar = CharArray(buffer.length)
                    buffer.getChars(0, buffer.length, tempChar, 0)
                    val str = buffer.toString()
                    // The cursor is clamped into 0..length so that setSelection always gets a
                    // valid index.
                    if (location > str.length) {
                        location = str.length
                    } else if (location < 0) {
                        location = 0
                    }

                    mEditText.setText(str)
                    val etable = mEditText.text
                    Selection.setSelection(etable, location)
                    isChanged = false
                }
            }
        })
    }

}
