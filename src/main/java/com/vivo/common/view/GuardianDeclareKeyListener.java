/*
 * Lets GuardianDeclareDialog.isBackOrHomeKey decide how dialog key events are handled, returning
 * its result so that true marks the key as consumed and stops default dialog handling.
 */
package com.vivo.common.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class GuardianDeclareKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public  final boolean onKey(DialogInterface dialogInterface,int i,KeyEvent keyEvent){
        return GuardianDeclareDialog.isBackOrHomeKey(dialogInterface,i,keyEvent);
    }

}
