/*
 * Lets the user create several rooms in one apartment at once. An apartment list is loaded on
 * start, and picking an apartment fills in the region, detail address and name fields; the user
 * then enters one room number per row in a list that can grow and shrink. The confirm button is
 * enabled only when fixedIsFill (set by the EditUtil status callback for the three fixed fields)
 * is true and every row bean's isFill flag is set by its row watcher. Confirming opens a dialog,
 * then sends the selected apartment's id with one OtherRoomBean per row. On success it posts
 * CREATE_MULTI_HOUSE_SUCCESS and closes.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.EditUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.core.common.widget.toast.MyToast
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.ApartmentBean
import com.jm.dyc.bean.CreateMultiHouseBean
import com.jm.dyc.bean.OtherRoomBean
import com.jm.dyc.bean.SelectAddressBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.listener.MethodCallBack
import com.jm.dyc.ui.frstPage.util.CreateNewHouseUtil
import com.jm.dyc.ui.mine.util.MyApartmentUtil
import com.jm.dyc.widget.dialog.SelectAddressDialogTest
import com.jm.dyc.widget.dialog.SelectApartmentDialog

import org.json.JSONObject

class CreateMultiHouseAct : MyTitleBarActivity(), View.OnClickListener {

    /**
     * Binds the beans of list directly, so row edits are written straight into those beans and
     * later read at commit time.
     */
    private var adapter: BaseRecyclerAdapter<CreateMultiHouseBean>? = null
    private var createNewHouseUtil: CreateNewHouseUtil? = null
    private var apartmentUtil: MyApartmentUtil? = null
    private var selectAddressDialogTest: SelectAddressDialogTest? = null
    private var addressBean: SelectAddressBean? = null
    /**
     * Set only when an apartment is picked in showApartment; its id is the apartment identity sent
     * with the rooms.
     */
    private var selectApartmentBean: ApartmentBean? = null
    /**
     * Starts false, so the confirm button stays disabled until the EditUtil callback reports all
     * three fixed fields filled.
     */
    private var fixedIsFill=false
    /**
     * Filled by loadData; the index returned by the apartment dialog is looked up in this list.
     */
    private var list_apartment: ArrayList<ApartmentBean> = arrayListOf()


    /**
     * Holds one bean per room row. It starts with the single bean added in initRecycleView, and
     * the row delete icon refuses to remove the last one.
     */
    val list: ArrayList<CreateMultiHouseBean> = arrayListOf()


    /**
     * Rebuilt from list on every commit.
     */
    private val roomList: ArrayList<OtherRoomBean> = arrayListOf()


    override fun layoutResID() = R.layout.activity_create_multi_house

    /**
     * The helper objects are built first, because loadData uses apartmentUtil and the row adapter
     * needs the activity. The apartment name is capped at 10 counted units by the rule in
     * setEditLimitListener.
     */
    override fun initViewAndUtil() {
        createNewHouseUtil = CreateNewHouseUtil(activity)
        apartmentUtil = MyApartmentUtil(activity)

        findViewById<EditText>(R.id.edt_address_choice).setOnClickListener(this)
        findViewById<Button>(R.id.btn_confirm_create).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_new_item).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linear_select_apartment).setOnClickListener(this)

        initFixedEdtListener()
        setEditLimitListener(findViewById<EditText>(R.id.edit_apartment_name),10)
        initRecycleView()
        loadData()

    }

    /**
     * Only the success path is handled. The "data" array replaces the previous contents, and the
     * clear before addAll keeps a repeated load from duplicating apartments.
     */
    private fun loadData() {
        apartmentUtil?.selectApartmentList(object : RequestCallBack() {
            override fun success(obj: Any?) {
                obj as JSONObject
                val gsonToList = GsonUtil.gsonToList(obj.optJSONArray("data"), ApartmentBean::class.java)
                list_apartment.clear()
                list_apartment.addAll(gsonToList)
            }
        })
    }

    override fun initTitle() {
        setTitle(true, "批量新建房源")
        setStatusBarBlackFont()
    }

    override fun initNetLink() {

    }

    private fun initRecycleView() {
        LayoutManagerTool.Builder(activity, findViewById<NoScrollRecyclerView>(R.id.recyclerView)).canScroll(false).build().linearLayoutMgr()
        // Runs on every bind of a row, including the full rebinds after adding or deleting rows.
        adapter = object : BaseRecyclerAdapter<CreateMultiHouseBean>(activity, R.layout.item_create_multi_house, list) {
            override fun convert(holder: ViewHolder, bean: CreateMultiHouseBean, position: Int) {

                val edtHouseNum: EditText = holder.getView(R.id.edit_house_multi)


                holder.getView<ImageView>(R.id.iv_delete).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Keeps at least one room row to submit.
                        if (list.size==1){
                            return
                        }
                        showDelectItemDialog(position)
                    }
                })
                // The watcher of the row's previous bind is taken off before the field is refilled
                // from this bean, so only this bind's watcher writes into a bean.
                (edtHouseNum.tag as? TextWatcher)?.let { edtHouseNum.removeTextChangedListener(it) }
                edtHouseNum.setText(bean.roomNum)
                edtHouseNum.tag = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Stores the text in the bean, then recomputes the button so one emptied
                        // row disables it at once.
                        bean.isFill = !StringUtil.isEmpty(edtHouseNum.text.toString())
                        bean.roomNum = edtHouseNum.text.toString()
                        checkListEdiState()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Counts characters from space to 'z' as 1 and all others as 2 over the
                        // trimmed text. When the running count passes 8, the field is cut to the
                        // text before the character that crossed the limit. Example: eight digits
                        // count 8 and pass; typing a ninth gives 9 at index 8, so the text becomes
                        // the first 8 digits.
                        var editable = edtHouseNum.getText();
                        var str = editable.toString().trim();
                        var len = str.length;
                        var selEndIndex = Selection.getSelectionEnd(editable);
                        //最大输入长度
                        var maxLen = 8;
                        var counter = 0;
                        for (i in 0 until len) {
                            var c = str[i];

                            if (c >= ' ' && c <= 'z') {
                                counter += 1;
                            } else {
                                counter += 2;
                            }

                            if (counter > maxLen) {
                                edtHouseNum.setText(str.substring(0, i));
                                editable = edtHouseNum.getText();
                                // setText moves the caret, so the old caret end is restored and
                                // clamped to the shortened length.
                                if (selEndIndex > editable.length) {
                                    selEndIndex = editable.length;
                                }
                                Selection.setSelection(editable, selEndIndex);
                            }
                        }


                    }


                }
                edtHouseNum.addTextChangedListener(edtHouseNum.tag as TextWatcher)
               // Each bind re-evaluates the button, so rows added empty or rows removed are
               // reflected right after notifyDataSetChanged.
               checkListEdiState()

            }
        }
        findViewById<NoScrollRecyclerView>(R.id.recyclerView)?.adapter = adapter
        list.add(CreateMultiHouseBean())
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Uses the same width rule as the room rows: 0x20 to 0x7a is ' ' to 'z' and counts 1, anything
     * else counts 2, with the cap given by maxLength. Example with 10: five CJK characters count
     * 10 and stay; a sixth reaches 12 at index 5, so the text is cut to the first five.
     */
    private fun setEditLimitListener(editText: EditText, maxLength:Int) {
        editText.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var editable: Editable = editText.getText();
                var len: Int = editable.toString().trim().length;
                var selEndIndex = Selection.getSelectionEnd(editable);
                val strNum = editable.toString().trim()
                var newStr = "";
                var counter = 0;
                for (i in 0 until len) {
                    var s = strNum[i]


                    if (s.toInt()>=0x20&&s.toInt()<=0x7a) {
                        counter += 1;
                    } else {
                        counter += 2;
                    }

                    if (counter > maxLength) {
                        newStr=strNum.substring(0,i)
                        editText.setText(newStr)
                        editable = editText.getText();
                        len = editable.length;
                        if (selEndIndex > len) {
                            selEndIndex = editable.length;
                        }
                        Selection.setSelection(editable, selEndIndex);
                    }
                }


            }

        })

    }

    /**
     * The haveNull callback clears fixedIsFill and allFill sets it, for the region, detail address
     * and apartment name fields; both then recompute the button.
     */
    private fun initFixedEdtListener() {
        EditUtil.setEditStatusListener(object :EditUtil.EditStatusCallBack{
            override fun haveNull(editText: EditText?) {
                fixedIsFill=false
                checkListEdiState()
            }

            override fun allFill() {
                fixedIsFill=true
                checkListEdiState()
            }

        },
                findViewById<EditText>(R.id.edt_address_choice),
                findViewById<EditText>(R.id.edit_detail_address),
                findViewById<EditText>(R.id.edit_apartment_name)
        )
    }

    /**
     * The button is enabled only if fixedIsFill is true and no row has isFill false. Example:
     * fixed fields filled and rows [filled, empty] gives disabled. An empty list would count as
     * all filled.
     */
    fun checkListEdiState() {
        var isfill=true
        for (item in list){
            if (!item.isFill){
                isfill=false;
            }
        }
       if (fixedIsFill&&isfill){
           findViewById<Button>(R.id.btn_confirm_create).isEnabled=true
       }else{
           findViewById<Button>(R.id.btn_confirm_create).isEnabled=false
       }
    }

    /**
     * position is the value captured when the row was bound. After removal, notifyDataSetChanged
     * rebinds every row, and each bind reruns checkListEdiState.
     */
    fun showDelectItemDialog( position: Int) {
        var dialog = MySpecificDialog.Builder(activity)
                .strMessage("确认删除此识别信息吗？")
                .strLeft("取消").strRight("确定")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onRightBtnFun(dialog: Dialog?) {
                        dialog?.dismiss()
                        list.removeAt(position)
                        adapter!!.notifyDataSetChanged()
                    }
                }).buildDialog()
        dialog.showDialog()
    }

    /**
     * Writes the three region names joined by dashes into the address field and keeps the names
     * with their ids in addressBean.
     */
    private fun showSelectAddrssDialog() {
        selectAddressDialogTest = SelectAddressDialogTest(activity)
        selectAddressDialogTest?.showDialog(object : SelectAddressDialogTest.SelectAddressCallBack {
            override fun success(sheng: String?, shi: String?, qu: String?,shengId:Int,shiId:Int,quId:Int) {
                findViewById<EditText>(R.id.edt_address_choice).setText(sheng + "—" + shi + "—" + qu)
                findViewById<EditText>(R.id.edt_address_choice).setTextColor(activity.resources.getColor(R.color.color333333))
                addressBean = SelectAddressBean(sheng.toString(), shi.toString(), qu.toString(),shengId,shiId,quId)
            }
        })
    }

    private fun confirmCreateHouse() {
        var dialog: MySpecificDialog = MySpecificDialog.Builder(activity)
                .strMessage("确认新建吗？")
                .strLeft("取消").strRight("确认")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    // The confirm dialog is not closed here; httpCommitCreateMultiHouseData
                    // dismisses it only from its success callback.
                    override fun onRightBtnFun(dialog: Dialog?) {
                        httpCommitCreateMultiHouseData(dialog)
                    }

                }).buildDialog()
        dialog.showDialog()
    }

    /**
     * 接口
     */
    private fun httpCommitCreateMultiHouseData(dialog: Dialog?) {
        // Clearing first keeps a second confirm from sending earlier rows twice; rooms go out in
        // row order.
        roomList.clear()
        for (bean in list) {
            roomList.add(OtherRoomBean(bean.roomNum))
        }
        createNewHouseUtil?.httpCreateHouseResource(selectApartmentBean!!.id.toString(), roomList, object : RequestCallBack() {
            override fun success(obj: Any?) {
                dialog?.dismiss()
                showToast("新建成功")
                // The event is posted before finish so other screens can refresh their house
                // lists.
                postEvent(MessageEvent.CREATE_MULTI_HOUSE_SUCCESS)
                finish()
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add_new_item -> {
                // The new row's bean starts unfilled, so the rebind disables the confirm button
                // until it gets a number.
                list.add(CreateMultiHouseBean())
                adapter!!.notifyDataSetChanged()
            }
            R.id.btn_confirm_create -> {
                confirmCreateHouse()

            }
            R.id.edt_address_choice -> {
                showSelectAddrssDialog()
            }
            R.id.tv_add_new_item -> {
                list.add(CreateMultiHouseBean())
                adapter?.notifyDataSetChanged()
            }
            R.id.linear_select_apartment -> {
                showApartment()
            }
        }
    }

    /**
     * With no loaded apartments it shows a toast and opens no dialog.
     */
    private fun showApartment() {
        if (list_apartment==null){
            MyToast.showCenterToast(this,"暂无公寓,请先添加")
            return
        }
        if (list_apartment.size==0){
            MyToast.showCenterToast(this,"暂无公寓,请先添加")
            return;
        }


        var dialog = SelectApartmentDialog(activity)
        dialog.setData(list_apartment!!)
        dialog.show()

        // The callback receives an index into list_apartment. The chosen apartment overwrites the
        // region, detail address and name fields, which also drive fixedIsFill through EditUtil's
        // watched fields.
        dialog.methodCallBack = object : MethodCallBack() {
            override fun first(o: Any) {
                o as Int
                var apartmentBean = list_apartment!!.get(o)
                if (apartmentBean != null) {


                    selectApartmentBean = apartmentBean

                    findViewById<TextView>(R.id.text_apartment).setText(apartmentBean.apartmentName)
                    // Region names are joined with no separator here, unlike the dash-joined text
                    // written by the region dialog.
                    findViewById<EditText>(R.id.edt_address_choice).setText("${getStr(apartmentBean.sheng)}${getStr(apartmentBean.shi)}${getStr(apartmentBean.qu)}")

                    findViewById<EditText>(R.id.edit_detail_address).setText(getStr(apartmentBean.address))
                    findViewById<EditText>(R.id.edit_apartment_name).setText(getStr(apartmentBean.apartmentName))


                }


            }

        }
    }

    companion object {

        /**
         * Starts this screen with an empty bundle, so it needs no extras.
         */
        fun actionStart(context: Context) {
            val bundle = Bundle()
            IntentUtil.intentToActivity(context, CreateMultiHouseAct::class.java, bundle)
        }
    }
}
