/*
 * Shows an establishment's PDF menu. getBundle builds the URL and id that onCreate passes to the
 * view model, and the view reacts to two view model streams: menuLoaded and menuLoadError. The
 * progress frame stays visible until one of them fires. A file is loaded into the PDF viewer,
 * while an error reveals the error layout and goes to the error handler.
 */
package club.dalvevan.happy_grill.view.establishment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.databinding.FragmentRestmenuPdfBinding
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import club.dalvevan.happy_grill.viewmodel.restaurants.PdfMenuViewModel
import javax.inject.Inject

/** An establishment's menu as a PDF: downloaded from the server, then shown. */
class PdfMenuFragment : ContextFragment() {

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val pdfMenuViewModel: PdfMenuViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Both arguments must be present, as getBundle sets them; a missing URL throws here. The
        // load starts in onCreate, so it is not started again when only the view is recreated.
        pdfMenuViewModel.onCreate(args.getString(EXTRA_URL)!!, args.getInt(EXTRA_ESTABLISHMENT_ID))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRestmenuPdfBinding.inflate(inflater, container, false)
        binding.fragmentRestmenuBtnClose.setOnClickListener { findNavController().navigateUp() }
        pdfMenuViewModel.menuLoaded.observe(viewLifecycleOwner) { file ->
            binding.fragmentRestmenuPdfView.fromFile(file).load()
            binding.fragmentRestmenuPdfProgressbarFrame.visibility = View.GONE
        }
        pdfMenuViewModel.menuLoadError.observe(viewLifecycleOwner) { event ->
            val error = event.contentIfNotHandled ?: return@observe
            binding.fragmentRestmenuPdfProgressbarFrame.visibility = View.GONE
            binding.fragmentRestmenuError.root.visibility = View.VISIBLE
            errorHandler.handleAllServerErrors(error)
        }
        return binding.root
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_ESTABLISHMENT_ID = "establishment_id"

        /**
         * The keys are private, so this is how callers build the arguments that onCreate reads.
         */
        fun getBundle(url: String, establishmentId: Int): Bundle =
            bundleOf(EXTRA_URL to url, EXTRA_ESTABLISHMENT_ID to establishmentId)
    }
}
