/*
 * Checks that changing the avatar from the picture album uploads the picked file and spreads the
 * new address to every place the app keeps it. A small file is first written to the app's external
 * Pictures folder, so the media picker has an item to list. The test then goes from the mine tab
 * through the information screen to the avatar editor and drives the picker. It feeds the picker's
 * result back to the editor, then downloads the stored avatar address from the test server to
 * compare its bytes with the file.
 */
package com.jm.dyc.mine;

import static com.jm.dyc.mine.WalletTest.dialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dmcbig.mediapicker.PickerActivity;
import com.jm.api.util.SharedAccount;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.ui.mine.act.EditHeadAct;
import com.jm.dyc.ui.mine.act.InformationAct;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class InformationTest extends AppTest {

    @Test
    public void newAvatarFromThePictures() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Files.write(new File(dir, "head.png").toPath(), png);
        Main2Act main = signedIn();
        click(main, R.id.ll_four);
        // Waiting for the member grade text makes sure the mine tab has loaded the signed-in
        // user's data before the head row is clicked.
        until(() -> text(main, R.id.tvVipGrade).equals("普通会员"));
        click(main, R.id.llHead);
        InformationAct info = next(main, InformationAct.class);
        assertEquals("张三", text(info, R.id.tvName));
        // The ID number is expected masked, with only its first four and last four characters
        // shown.
        assertEquals("1101**********1234", text(info, R.id.tvIDCard));

        click(info, R.id.llHead);
        EditHeadAct edit = next(info, EditHeadAct.class);
        click(edit, R.id.ll_right);
        dialog().findViewById(R.id.tvPhoto).performClick();
        // The picker is started for a result, so the request is taken from the shadow and replayed
        // by hand: the picker is built from the same intent, its first item is clicked, and its
        // result code and intent are delivered back to the editor.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        PickerActivity picker = start(request.intent);
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        shadowOf(edit).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        untilToast("修改成功");
        assertTrue(edit.isFinishing());
        String avatar = server.table("account").get(0).get("avatar").getAsString();
        // The bytes served at the stored address must equal the file written at the start, so the
        // upload carried the picked file unchanged; the loop ends when read returns -1 at the end
        // of the stream.
        try (InputStream in = new URL(avatar).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[64];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            assertArrayEquals(png, out.toByteArray());
        }
        // Besides the server row, the in-memory user and the saved user-info JSON must both hold
        // the same address.
        assertEquals(avatar, UserData.getInstance().getAvatar());
        assertEquals(avatar, new JSONObject(SharedAccount.getInstance(main).getUserInfo()).getString("avatar"));
    }
}
