/*
 * Lets the user replace their profile picture. The current avatar is shown on start, and the title
 * bar's right action opens a dialog offering the camera or a single-image picker. Both routes come
 * back through onActivityResult, which leaves one Media in selectPic and calls showSelectImage.
 * That method previews the image, uploads its file and, on success, sends the returned string to
 * the profile edit request.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.entity.Media
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.image.GlideUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.UserData
import com.jm.dyc.listener.MethodCallBack
import com.jm.dyc.ui.mine.util.EditHeadUitl
import com.jm.dyc.utils.PhotoUtil
import com.jm.dyc.widget.dialog.SelectPhotoStyleDialog

import java.io.File

class EditHeadAct : MyTitleBarActivity(), View.OnClickListener {
    private var ivHeadImg: ImageView? = null
    private var editHeadUitl: EditHeadUitl? = null
    var mSelectPhotoStyleDialog: SelectPhotoStyleDialog? = null
    /**
     * Holds at most one chosen image. Each photo result refills it, and showSelectImage reads it.
     */
    private var selectPic: ArrayList<Media>? = null
    private var photoUtil: PhotoUtil? = null
    /**
     * Set from the upload's success value before that value is sent on to httpEditUserInfo.
     */
    private var headUrl: String = ""

    companion object {
        fun actionStart(context: Context) {
            val bundle: Bundle = Bundle()
            IntentUtil.intentToActivity(context, EditHeadAct::class.java, bundle)
        }
    }

    override fun layoutResID(): Int = R.layout.activity_edit_head

    override fun initViewAndUtil() {
        editHeadUitl = EditHeadUitl(getActivity())
        photoUtil = PhotoUtil(getActivity())
        selectPic = ArrayList()

        ivHeadImg = findViewById(R.id.ivHead)
        ivHeadImg?.setOnClickListener(this)

        // Shows the stored avatar, or the default drawable, until a newly chosen image replaces
        // it.
        GlideUtil.loadImage(getActivity(), UserData.getInstance().avatar, R.drawable.my_pic_mrtx, ivHeadImg)
    }

    override fun initNetLink() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivHead -> {
            }
        }
    }

    /**
     * 显示选择图片dialog
     */
    fun showSelectPhotoStyleDialog() {
        // The dialog is built only on first use and then reused, so its callback is attached once.
        if (mSelectPhotoStyleDialog == null) {
            mSelectPhotoStyleDialog = SelectPhotoStyleDialog(getActivity())
            mSelectPhotoStyleDialog!!.methodCallBack = object : MethodCallBack() {
                override fun first(obj: Any) {
                    //拍照
                    photoUtil?.takeCamera(true)
                }

                override fun second(obj: Any) {
                    super.second(obj)
                    //选择图片
                    gotoSelectPictureAct()
                }
            }
        }
        mSelectPhotoStyleDialog!!.show()
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "我的头像", "修改")
        setRightLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showSelectPhotoStyleDialog()
            }

        })
    }

    fun gotoSelectPictureAct() {
        val intent = Intent(getActivity(), PickerActivity::class.java)
        intent.putExtra("select_mode", 100)
        // 180 * 1024 * 1024 is 188,743,680. It is computed as an Int, stays below Int.MAX_VALUE
        // and is then widened to Long.
        val maxSize: Long = 180 * 1024 * 1024
        intent.putExtra("max_select_size", maxSize)
        intent.putExtra("max_select_count", 1)
        // Request code 200 is the value onActivityResult checks before it takes the picker's list.
        getActivity().startActivityForResult(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and the picker's result code must match. Any other result leaves
        // selectPic as it was.
        if (requestCode == 200 && resultCode == 19901026) {
            selectPic?.clear()
            selectPic = data?.getParcelableArrayListExtra("select_result")

            showSelectImage()
        }

        // Every result, picker ones included, is also handed to photoUtil. When its listener
        // reports success, the file's path replaces the selection.
        photoUtil?.onActivityResult(requestCode, resultCode, data, object : PhotoUtil.OnPhotoBackListener {
            override fun onSuccess(bm: Bitmap?, file: File?) {
                //显示图片
                selectPic?.clear()
                selectPic?.add(Media(file?.path))
                showSelectImage()
            }

        })
    }

    //展示选择图片
    private fun showSelectImage() {
        // An empty selection skips both the preview and the upload.
        if (selectPic!!.isNotEmpty()) {
            GlideUtil.loadImage(getActivity(), selectPic?.get(0)?.path, ivHeadImg)
            // The two requests run in order: the profile edit is made only after the upload
            // reports success.
            editHeadUitl?.httpUploadImage(File(selectPic?.get(0)?.path), object : RequestCallBack() {
                override fun success(obj: Any?) {
                    headUrl = obj as String
                    editHeadUitl?.httpEditUserInfo(headUrl)
                }
            })
        }
    }
}
