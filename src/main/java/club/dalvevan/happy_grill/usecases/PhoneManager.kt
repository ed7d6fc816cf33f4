/*
 * Shows a dialog that lists phone numbers formatted for display and opens the dialer with the one
 * the user taps. showPhonesToCall formats each number into a label according to its first digit.
 * It keeps a parallel list of the raw numbers that received labels, so a tapped row index maps
 * back to the original number. showCallActivity gets that raw number, not the formatted label.
 */
package club.dalvevan.happy_grill.usecases

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.usecases.library.base.util.convertToPhoneNumberWithReplace
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.dialog.DialogBuilder

import timber.log.Timber

class PhoneManager {

        /**
         * context must be a MainActivity, because the dialog is shown through its
         * supportFragmentManager and any other Activity fails that cast.
         */
        fun showPhonesToCall(context: Activity, phoneNumberList: Array<CharSequence>) {
            val list = arrayListOf<String>()
            // The numbers given a label, in the order of the labels
            val listedPhones = arrayListOf<CharSequence>()

            for (phone in phoneNumberList) {
                try {
                    // The first digit decides the number format
                    outer@ for (i in phone.indices) {
                        if (phone[i].isDigit()) {
                            // Non-digits before the first digit are
                            // skipped. A first digit of 3 uses the default format, and 0 and 8 use
                            // their own masks. Any other digit, or no digit at all, adds no label.
                            when (phone[i]) {
                                '3' -> {
                                    list.add(phone.subSequence(i, phone.length).toString().convertToPhoneNumberWithReplace())
                                    break@outer
                                }
                                '0' -> {
                                    list.add(phone.subSequence(i, phone.length).toString()
                                        .convertToPhoneNumberWithReplace("X XXX XXX XXX"))
                                    break@outer
                                }
                                '8' -> {
                                    list.add(phone.subSequence(i, phone.length).toString()
                                        .convertToPhoneNumberWithReplace("X XXX XXX XX XX"))
                                    break@outer
                                }
                                else -> {
                                    break@outer
                                }
                            }
                        }
                    }
                } catch (e: IndexOutOfBoundsException){
                    Timber.e(e)
                }
                // Each pass adds at most one label, so a size difference means this phone got one.
                // For example, inputs "(029) 111", "abc" and "8 017 222" give two labels, and
                // listedPhones becomes the first and third raw numbers, keeping both lists aligned
                // by index.
                if (list.size > listedPhones.size) listedPhones.add(phone)
            }

            DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
                .title(context.getString(R.string.call_dialog_title))
                .onItemList(list)
                .onItemClickAction { i ->
                    showCallActivity(context, listedPhones[i])
                }
                .onCloseBtnText(context.getString(R.string.cancel))
                .build()
                .show((context as MainActivity).supportFragmentManager, "CallDialog")
        }

        fun showCallActivity(context: Context, phone: CharSequence) {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)))
        }

    companion object {
        const val PHONE_PERM_REQUEST = 200
    }
}
