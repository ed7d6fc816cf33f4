/*
 * Dialog that lists the info entries passed in its arguments and closes when its OK button is
 * tapped. onCreateView inflates the layout. The viewBinding delegate binds to that view when
 * onViewCreated first reads it. The list is then read from the arguments and handed to
 * MoneyBoxInfoAdapter, with dividers between rows.
 */
package club.dalvevan.happy_grill.view.moneybox

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.MoneyboxInfoDialogBinding
import club.dalvevan.happy_grill.models.MoneyboxInfoObject

class MoneyBoxInfoDialog : DialogFragment() {

    companion object {
        /**
         * Callers put a parcelable ArrayList of MoneyboxInfoObject under this key in the dialog's
         * arguments.
         */
        const val DIALOG_INFO_KEY = "dialogInfoKey"
     }

    private val bind: MoneyboxInfoDialogBinding by viewBinding(MoneyboxInfoDialogBinding::bind)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.moneybox_info_dialog, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        with( bind ) {
            // Replaces the default dialog window background, so only the inflated layout is drawn.
            dialog?.window?.setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT) )
            recyclerDialog.layoutManager = LinearLayoutManager( requireContext() )
            // The !! throws if the default_divider drawable can't be loaded.
            recyclerDialog.addItemDecoration(
                DividerBesidesLast( ContextCompat.getDrawable(requireContext(), R.drawable.default_divider)!!)
             )

            // With no arguments, or no list under the key, no adapter is set and the list stays
            // empty.
            if (arguments != null) {
                val dialogData = arguments?.getParcelableArrayList<MoneyboxInfoObject>(DIALOG_INFO_KEY)
                recyclerDialog.adapter = dialogData?.let { MoneyBoxInfoAdapter(requireContext(), it) }
             }
            moneyBoxDialogOkBtn.setOnClickListener { dismiss() }
         }
     }
}
