/*
 * Collects the two ID card images for one tenant of a house, uploads each one, then submits the
 * resulting URLs with the tenant's name and mobile. actionStart packs the tenant bean and house id
 * into a bundle, and initData reads them back. Tapping an add button records which card side is
 * being edited, opens a camera-or-gallery dialog, and onActivityResult uploads the chosen file;
 * the returned URL is stored for that side and shown in its image view. The next button sends both
 * stored URLs through HouseDetailUtil and, on success, opens UploadAgreementAct; the title bar's
 * skip action opens the same page without uploading.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.entity.Media
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.image.GlideUtil
import com.jm.core.common.widget.imageview.CircleImageView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.HouseDetailBean.TenantListBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.listener.MethodCallBack
import com.jm.dyc.ui.frstPage.util.HouseDetailUtil
import com.jm.dyc.ui.mine.util.EditHeadUitl
import com.jm.dyc.utils.PhotoUtil
import com.jm.dyc.widget.dialog.SelectPhotoStyleDialog
import kotlinx.android.synthetic.main.activity_upload_renter_info.*

import java.io.File
import java.util.ArrayList

class UploadRenterInfoAct : MyTitleBarActivity(), View.OnClickListener {

    private var photoUtil: PhotoUtil? = null
    private var houseDetailUtil: HouseDetailUtil? = null
    private var editHeadUitl: EditHeadUitl? = null
    private var ivCardTop: CircleImageView? = null
    private var ivCardBottom: CircleImageView? = null

    private var rentalBean: TenantListBean? = null
    private var selectPic: ArrayList<Media>? = null
    /**
     * Which card side the next picked or deleted image belongs to; stays -1 until an add or delete
     * button is tapped.
     */
    private var currentOperateIndex: Int = -1
    private var houseId: Int = -1
    /**
     * Remote URL of the uploaded top card image; an empty string means nothing is uploaded for
     * that side, or it was cleared.
     */
    private var currentIdCardTopUrl: String = ""
    private var currentIdCardBottomUrl: String = ""


    companion object {
        //新增或修改的位置
        val OPERATE_CARD_TOP = 1
        val OPERATE_CARD_BOTTOM = 2


        /**
         * The keys "rentalBean" and "houseId" must match the ones initData reads, or the screen
         * starts without a tenant.
         */
        fun actionStart(
            context: Context, rentalBean: TenantListBean, houseId: Int
        ) {
            val bundle = Bundle()
            bundle.putParcelable("rentalBean", rentalBean)
            bundle.putInt("houseId", houseId)
            IntentUtil.intentToActivity(context, UploadRenterInfoAct::class.java, bundle)
        }
    }

    override fun initNetLink() {

    }

    override fun initViewAndUtil() {
        houseDetailUtil = HouseDetailUtil(activity)
        editHeadUitl = EditHeadUitl(activity)
        photoUtil = PhotoUtil(activity)
        selectPic = ArrayList()
        iv_top_delete.setOnClickListener(this)
        iv_bottom_delete.setOnClickListener(this)
        iv_add_top_idCard.setOnClickListener(this)
        iv_add_bottom_idCard.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        ivCardTop = findViewById(R.id.iv_card_top)
        ivCardBottom = findViewById(R.id.iv_card_bottom)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_upload_renter_info
    }

    override fun initTitle() {
        setTitle(true, "上传租客身份信息", "跳过")
        ColorUtil.setTextColor(rightTextView, R.color.color4185FF)
        setStatusBarBlackFont()
        // Skipping opens the agreement page with the same arguments as a successful submit.
        setRightLayoutClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                UploadAgreementAct.actionStart(activity, UploadAgreementAct.PERFECT_AGREEMENT, -1, houseId)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_add_top_idCard -> {
                currentOperateIndex = OPERATE_CARD_TOP
                showSelectPhotoStyleDialog()
            }
            R.id.iv_add_bottom_idCard -> {
                currentOperateIndex = OPERATE_CARD_BOTTOM
                showSelectPhotoStyleDialog()
            }
            R.id.btn_next -> {
                httpUploadRentalInfo()
            }
            R.id.iv_top_delete -> {
                // The delete branches set the index from AddOrModifyGuestAct's constants, and
                // clearSelectUi compares against those same constants.
                currentOperateIndex = AddOrModifyGuestAct.OPERATE_CARD_TOP
                clearSelectUi()
            }
            R.id.iv_bottom_delete -> {
                currentOperateIndex = AddOrModifyGuestAct.OPERATE_CARD_BOTTOM
                clearSelectUi()
            }
        }
    }

    private fun httpUploadRentalInfo() {
        // Nothing is sent if the tenant bean was never read. Either URL is sent as an empty string
        // when that side was never uploaded or was cleared.
        if (rentalBean != null && houseDetailUtil != null) {
            houseDetailUtil!!.httpUploadRentalInfo(
                rentalBean!!.name,
                rentalBean!!.mobile,
                currentIdCardTopUrl,
                currentIdCardBottomUrl,
                rentalBean!!.id,
                object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        UploadAgreementAct.actionStart(activity, UploadAgreementAct.PERFECT_AGREEMENT, -1, houseId)
                    }
                })
        }
    }

    var mSelectPhotoStyleDialog: SelectPhotoStyleDialog? = null
    fun showSelectPhotoStyleDialog() {
        // The dialog is built once and reused. Its first option starts the camera and its second
        // opens the gallery picker.
        if (mSelectPhotoStyleDialog == null) {
            mSelectPhotoStyleDialog = SelectPhotoStyleDialog(activity)
            mSelectPhotoStyleDialog!!
                .methodCallBack = object :
                    MethodCallBack() {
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
        // a single picture of at most 180 MB
        val intent = Intent(activity, PickerActivity::class.java)
        // Request code 200 is the one onActivityResult matches to read the picker's
        // "select_result" list.
        intent.putExtra("select_mode", 100)
        intent.putExtra("max_select_size", 188743680L)
        intent.putExtra("max_select_count", 1)
        activity.startActivityForResult(intent, 200)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            200 -> {
                // Only the picker's own result code is accepted. The previous selection is then
                // replaced by the returned list, and only its first item is used.
                if (resultCode == 19901026) {
                    if (selectPic != null) {
                        selectPic!!.clear()
                    }
                    selectPic = data?.getParcelableArrayListExtra("select_result")
                    if (selectPic!!.isNotEmpty()) {
                        val path = selectPic!![0].path
                        httpUploadImage(path)
                        // The add button swaps to the delete button right away, but the image view
                        // changes only once the upload callback returns a URL.
                        showAlreadySelectIv()
                    }
                }
            }
        }
        // photoUtil is given every result, including request 200. Its listener uploads the
        // returned file the same way as the gallery branch.
        photoUtil?.onActivityResult(requestCode, resultCode, data, object : PhotoUtil.OnPhotoBackListener{
            override fun onSuccess(bitmap: Bitmap?, file: File?) {
                val path = file!!.path
                httpUploadImage(path)
                showAlreadySelectIv()
            }
        })
    }

    private fun showAlreadySelectIv() {
        if (currentOperateIndex == AddOrModifyGuestAct.OPERATE_CARD_TOP){
            iv_top_delete.visibility = View.VISIBLE
            iv_add_top_idCard.visibility = View.GONE
        }else if (currentOperateIndex == AddOrModifyGuestAct.OPERATE_CARD_BOTTOM){
            iv_bottom_delete.visibility = View.VISIBLE
            iv_add_bottom_idCard.visibility = View.GONE
        }
    }

    private fun httpUploadImage(filePath: String) {
        // The side is captured when the upload starts, so a later tap on the other side cannot
        // redirect the URL. Example: picking the top card sets operateIndex to 1; if the user then
        // taps the bottom add button before the response arrives, the URL still goes to the top
        // view and currentIdCardTopUrl.
        val operateIndex = currentOperateIndex
        editHeadUitl?.httpUploadImage(File(filePath), object : RequestCallBack(){
            override fun success(obj: Any?) {
                // The upload result is expected to be the image URL as a String.
                val imageUrl = obj as String
                if (operateIndex == OPERATE_CARD_TOP){
                    GlideUtil.loadImage(activity, imageUrl, ivCardTop)
                    currentIdCardTopUrl = imageUrl
                }else if (operateIndex == OPERATE_CARD_BOTTOM){
                    GlideUtil.loadImage(activity, imageUrl, ivCardBottom)
                    currentIdCardBottomUrl = imageUrl
                }
            }
        })
    }

    /**
     * Clearing a side empties its stored URL, so a following submit sends an empty string for it.
     * It also restores that side's placeholder drawable and add button.
     */
    private fun clearSelectUi() {
        if (currentOperateIndex == AddOrModifyGuestAct.OPERATE_CARD_TOP){
            currentIdCardTopUrl = ""
            iv_top_delete.visibility = View.GONE
            iv_add_top_idCard.visibility = View.VISIBLE
            GlideUtil.loadImage(activity, R.drawable.zkxx_pic_sfz1, ivCardTop)
        }else if (currentOperateIndex == AddOrModifyGuestAct.OPERATE_CARD_BOTTOM){
            currentIdCardBottomUrl = ""
            iv_bottom_delete.visibility = View.GONE
            iv_add_bottom_idCard.visibility = View.VISIBLE
            GlideUtil.loadImage(activity, R.drawable.zkxx_pic_sfz2, ivCardBottom)
        }
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        // The screen finishes when either the agreement-upload event or the bill-confirmation
        // event arrives, so it is not left behind after the later steps.
        if (event!!.id == MessageEvent.UPLOAD_OR_CONTINUE_SUCCESS || event.id == MessageEvent.CONFIRM_SEND_BILL){
            finish()
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        rentalBean = bundle!!.getParcelable("rentalBean")
        // Bundle.getInt returns 0 when the key is absent, which replaces the initial -1.
        houseId = bundle.getInt("houseId")
    }
}
