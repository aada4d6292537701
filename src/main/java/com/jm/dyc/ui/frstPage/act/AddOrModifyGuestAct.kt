/*
 * Screen for adding a tenant or guest to a house, or editing an existing one; a null bean in the
 * bundle means add mode and a non-null bean means edit mode. actionStart bundles the house id and
 * the optional bean, and initData reads them before the title and views are set up. Tapping a card
 * slot records that slot in currentOperateIndex and opens a camera-or-gallery dialog.
 * onActivityResult uploads the chosen file, and the returned URL is stored for that slot. Confirm
 * sends the name, the phone and both URLs to the create or edit request, then posts a success
 * event and closes.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.entity.Media
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.image.GlideUtil
import com.jm.core.common.widget.imageview.CircleImageView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.HouseDetailBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.listener.MethodCallBack
import com.jm.dyc.ui.frstPage.util.HouseDetailUtil
import com.jm.dyc.ui.mine.util.EditHeadUitl
import com.jm.dyc.utils.PhotoUtil
import com.jm.dyc.widget.dialog.SelectPhotoStyleDialog
import kotlinx.android.synthetic.main.activity_add_or_modify_guest.*
import java.io.File

/**
 * 添加修改 出租人类
 */
class AddOrModifyGuestAct : MyTitleBarActivity(), View.OnClickListener {
    private var ivCardTop: CircleImageView? = null
    private var ivCardBottom: CircleImageView? = null
    var mSelectPhotoStyleDialog: SelectPhotoStyleDialog? = null
    private var tvNameTitle: TextView? = null
    private var tvConfirmModify: TextView? = null
    private var photoUtil: PhotoUtil? = null
    private var editHeadUitl: EditHeadUitl? = null
    private var houseDetailUtil: HouseDetailUtil? = null
    private var selectPic: ArrayList<Media>? = null
    /**
     * Selects which ID card slot (top or bottom) the next upload, delete or visibility toggle acts
     * on; at -1 showAlreadySelectIv and clearSelectUi do nothing.
     */
    private var currentOperateIndex = -1
    private var renterInfoBean: HouseDetailBean.TenantListBean? = null
    /**
     * Sent on commit. Set only by a successful upload and reset to empty by delete, so an empty
     * string means no image for that side.
     */
    private var currentIdCardTopUrl: String = ""
    private var currentIdCardBottomUrl: String = ""
    /**
     * Stays -1 only until initData overwrites it from the bundle.
     */
    private var houseId: Int = -1

    companion object {
        val ADD_OR_MODIFY_GUEST = 1
        val ADD_OR_MODIFY_RENTAL = 2
        /**
         * Compared against currentOperateIndex to choose the top or bottom card slot.
         */
        val OPERATE_CARD_TOP = 1
        val OPERATE_CARD_BOTTOM = 2
        /**
         * Passing null for renterInfoBean opens the screen in add mode; the bean travels as a
         * Parcelable under the key initData reads.
         */
        fun actionStart(
            context: Context,
            houseId: Int,
            renterInfoBean: HouseDetailBean.TenantListBean?
        ) {
            val bundle = Bundle()
            bundle.putInt("houseId", houseId)
            bundle.putParcelable("renterInfoBean", renterInfoBean)
            IntentUtil.intentToActivity(
                context,
                AddOrModifyGuestAct::class.java,
                bundle
            )
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        renterInfoBean = bundle?.getParcelable<HouseDetailBean.TenantListBean>("renterInfoBean")
        // Needs a non-null bundle; actionStart always puts houseId, and getInt returns 0 if the
        // key is missing.
        houseId = bundle?.getInt("houseId")!!
    }

    override fun layoutResID(): Int {
        return R.layout.activity_add_or_modify_guest
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        // A missing bean means add mode, so the title follows the same null check as the button
        // text.
        if (renterInfoBean == null) {
            setTitle(true, "添加住客信息")
        } else {
            setTitle(true, "修改租客信息")
        }
    }

    override fun initViewAndUtil() {
        photoUtil = PhotoUtil(getActivity())
        editHeadUitl = EditHeadUitl(getActivity())
        houseDetailUtil = HouseDetailUtil(getActivity())
        selectPic = ArrayList()
        iv_add_top_idCard.setOnClickListener(this)
        iv_add_bottom_idCard.setOnClickListener(this)
        tv_confirm_modify.setOnClickListener(this)
        iv_top_delete.setOnClickListener(this)
        iv_bottom_delete.setOnClickListener(this)
        tvNameTitle = findViewById(R.id.tv_name)
        tvConfirmModify = findViewById(R.id.tv_confirm_modify)
        ivCardTop = findViewById(R.id.iv_card_top)
        ivCardBottom = findViewById(R.id.iv_card_bottom)
        // Runs after the findViewById calls above; otherwise the null-safe calls on
        // tvConfirmModify, tvNameTitle and the card views would silently do nothing.
        withTypeSelectUi()
        withBeanInitEditUi()
    }

    private fun withBeanInitEditUi() {
        if (renterInfoBean != null) {
            edt_name.setText(renterInfoBean?.name)
            edt_phone.setText(renterInfoBean?.mobile)
            // currentOperateIndex is set only so showAlreadySelectIv swaps the icons for this
            // slot. If the reverse image is also present, the index ends on the bottom slot.
            if (!StringUtil.isEmpty(renterInfoBean?.idCardFront)) {
                GlideUtil.loadImage(this, renterInfoBean?.idCardFront, R.drawable.pic_sfz_zm, ivCardTop)
                currentOperateIndex = OPERATE_CARD_TOP
                showAlreadySelectIv()
            }
            if (!StringUtil.isEmpty(renterInfoBean?.idCardReverse)) {
                GlideUtil.loadImage(this, renterInfoBean?.idCardReverse, R.drawable.pic_sfz_fm, ivCardBottom)
                currentOperateIndex = OPERATE_CARD_BOTTOM
                showAlreadySelectIv()
            }
        }
    }

    private fun withTypeSelectUi() {
        if (renterInfoBean == null) {
            //新增
            tvConfirmModify?.text = "确认添加"
        } else {
            //编辑
            tvConfirmModify?.text = "确认修改"
            // Type 0 shows the tenant name label; any other value shows the guest name label.
            if (renterInfoBean?.type != 0) {
                tvNameTitle?.text = "住客姓名"
            } else {
                tvNameTitle?.text = "租客姓名"
            }
        }
    }

    override fun initNetLink() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Records the slot before the dialog opens, so the later result knows which card to
            // fill.
            R.id.iv_add_top_idCard -> {
                currentOperateIndex = OPERATE_CARD_TOP
                showSelectPhotoStyleDialog()
            }
            R.id.iv_add_bottom_idCard -> {
                currentOperateIndex = OPERATE_CARD_BOTTOM
                showSelectPhotoStyleDialog()
            }
            R.id.tv_confirm_modify -> {
                httpCommitData()
            }
            // Delete targets its own slot by setting the index first, then clearing that slot's
            // URL and image.
            R.id.iv_top_delete -> {
                currentOperateIndex = OPERATE_CARD_TOP
                clearSelectUi()
            }
            R.id.iv_bottom_delete -> {
                currentOperateIndex = OPERATE_CARD_BOTTOM
                clearSelectUi()
            }
        }
    }

    /**
     * Passes the EditText views themselves, not their text. Both branches post the same success
     * event and finish only from the success callback.
     */
    private fun httpCommitData() {
        if (renterInfoBean == null) {
            houseDetailUtil?.httpCreateTenant(edt_name, edt_phone, currentIdCardTopUrl, currentIdCardBottomUrl, houseId, object : RequestCallBack() {
                override fun success(obj: Any?) {
                    postEvent(MessageEvent.EDIT_RENTER_INFO_SUCCESS)
                    finish()
                }
            })
        } else {
            houseDetailUtil?.httpEditRentalInfo(
                edt_name,
                edt_phone,
                currentIdCardTopUrl,
                currentIdCardBottomUrl,
                renterInfoBean!!.id,
                renterInfoBean!!,
                object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        postEvent(MessageEvent.EDIT_RENTER_INFO_SUCCESS)
                        finish()
                    }
                })
        }
    }

    fun showSelectPhotoStyleDialog() {
        // Built once and reused on later taps. first starts the camera through photoUtil; second
        // opens the gallery picker.
        if (mSelectPhotoStyleDialog == null) {
            mSelectPhotoStyleDialog = SelectPhotoStyleDialog(getActivity())
            mSelectPhotoStyleDialog!!.methodCallBack = object : MethodCallBack() {
                override fun first(o: Any) {
                    photoUtil?.takeCamera(false)
                }

                override fun second(o: Any) {
                    super.second(o)
                    gotoSelectPictureAct()
                }
            }
        }
        mSelectPhotoStyleDialog!!.show()
    }

    fun gotoSelectPictureAct() {
        val intent =
            Intent(getActivity(), PickerActivity::class.java)
        intent.putExtra("select_mode", 100)
        //最大 180M
        intent.putExtra("max_select_size", 180 * 1024 * 1024.toLong())

        //最大选择数量
        intent.putExtra("max_select_count", 1)

        // Request code 200 is matched in onActivityResult to spot the picker result.
        getActivity().startActivityForResult(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker reply with request 200 and this exact result code takes this branch;
        // other results still reach photoUtil below.
        if (requestCode == 200 && resultCode == 19901026) {
            this.selectPic?.clear()
            //选择结果是放到一个parcelable数组中，返回
            this.selectPic = data?.getParcelableArrayListExtra("select_result")
            if (!selectPic!!.isEmpty()) {
                val path = this.selectPic!![0].path
                httpUploadImage(path)
                // The icons switch at once, before the upload finishes, so the slot's URL stays
                // empty until success returns.
                showAlreadySelectIv()
            }
        }
        // Every result is also given to photoUtil, which calls onSuccess for results it handles
        // (the camera capture started in the dialog).
        photoUtil?.onActivityResult(requestCode, resultCode, data, object : PhotoUtil.OnPhotoBackListener {
            override fun onSuccess(bitmap: Bitmap?, file: File?) {
                httpUploadImage(file!!.path)
                showAlreadySelectIv()
            }
        })
    }

    private fun httpUploadImage(filePath: String) {
        // Captured at call time, so switching to the other slot before the upload returns does not
        // send the URL to the wrong card.
        val operateIndex = currentOperateIndex
        editHeadUitl?.httpUploadImage(File(filePath), object : RequestCallBack() {
            override fun success(obj: Any?) {
                // A successful upload yields the image URL as a String, which is both shown and
                // kept for commit.
                val url = obj as String
                if (operateIndex == OPERATE_CARD_TOP) {
                    GlideUtil.loadImage(getActivity(), url, ivCardTop)
                    currentIdCardTopUrl = url
                } else if (operateIndex == OPERATE_CARD_BOTTOM) {
                    GlideUtil.loadImage(getActivity(), url, ivCardBottom)
                    currentIdCardBottomUrl = url
                }
            }
        })
    }

    /**
     * Marks the current slot as filled: shows its delete icon and hides its add button.
     */
    private fun showAlreadySelectIv() {
        if (currentOperateIndex == OPERATE_CARD_TOP) {
            iv_top_delete.visibility = View.VISIBLE
            iv_add_top_idCard.visibility = View.GONE
        } else if (currentOperateIndex == OPERATE_CARD_BOTTOM) {
            iv_bottom_delete.visibility = View.VISIBLE
            iv_add_bottom_idCard.visibility = View.GONE
        }
    }

    /**
     * Clearing the URL makes commit send an empty string for that side, and the placeholder image
     * is restored.
     */
    private fun clearSelectUi() {
        if (currentOperateIndex == OPERATE_CARD_TOP) {
            currentIdCardTopUrl = ""
            iv_top_delete.visibility = View.GONE
            iv_add_top_idCard.visibility = View.VISIBLE
            GlideUtil.loadImage(getActivity(), R.drawable.zkxx_pic_sfz1, ivCardTop)
        } else if (currentOperateIndex == OPERATE_CARD_BOTTOM) {
            currentIdCardBottomUrl = ""
            iv_bottom_delete.visibility = View.GONE
            iv_add_bottom_idCard.visibility = View.VISIBLE
            GlideUtil.loadImage(getActivity(), R.drawable.zkxx_pic_sfz2, ivCardBottom)
        }
    }

}
