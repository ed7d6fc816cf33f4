/*
 * Hosts a Compose feedback form inside a fragment and feeds it from a fragment-scoped
 * FeedbackViewModel, which loads review questions and restaurants for the current city, using the
 * last known location when a location permission is granted. Photos reach the view model's images
 * list from the camera, which also writes a copy into the shared image collection, or from a
 * gallery picker limited to three minus the images already held. Both sources open from the
 * bottom-sheet attach dialog after a Dexter permission check, and their results return through
 * onActivityResult. A successful post shows a success block, hides the keyboard and navigates back
 * after two seconds. A failed post either navigates back or passes the error to ErrorHandler.
 */
package club.dalvevan.happy_grill.view.profile.feedback

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.FragmentFeedbackBinding
import club.dalvevan.happy_grill.ui.screens.FeedbackScreen
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.fragments.BaseNavigableFragment
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.view.profile.setWhiteNavigationBar
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import club.dalvevan.happy_grill.viewmodel.user.FeedbackViewModel
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder
import com.google.android.gms.location.LocationServices
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.mindorks.paracamera.Camera
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.MimeType
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Passed to the gallery picker and matched in onActivityResult to tell picker results apart from
 * camera results.
 */
private const val RC_CHOOSE_PHOTOS = 27

class FeedbackFragment : BaseNavigableFragment(), Toolbar {

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var appContext: Context

    private lateinit var feedbackViewModel: FeedbackViewModel

    /**
     * Must be set before onCreate runs, because the view model is built from it there.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var binding: FragmentFeedbackBinding

    /**
     * Built in onCreate and later used both to launch the camera and to read the captured bitmap
     * back in onActivityResult.
     */
    private lateinit var camera: Camera

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is keyed on this fragment's own viewModelStore, so the view model survives
        // configuration changes but is not shared with other screens.
        feedbackViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(FeedbackViewModel::class.java)
        feedbackViewModel.loadReviewQuestions()

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        // The fallback branch runs only when both fine and coarse location are denied; if either
        // is granted, the last known location is requested.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            feedbackViewModel.loadRestaurantsForCurrentCity()
        } else {
            // The location handed over may be null when no fix is cached; without a location the
            // restaurants load unsorted.
            fusedLocationClient.lastLocation
                .addOnSuccessListener {
                    // This listener is registered before the loading listener so that the location
                    // is stored before the restaurants are requested.
                    feedbackViewModel.setCurrentLocation(it)
                }
                .addOnSuccessListener {
                    feedbackViewModel.loadRestaurantsForCurrentCity()
                }
                .addOnFailureListener { feedbackViewModel.loadRestaurantsForCurrentCity() }
        }

        // The file name is fixed here from the time at which onCreate runs, not from the time each
        // photo is taken.
        camera = Camera.Builder()
            .resetToCorrectOrientation(true)
            .setTakePhotoRequestCode(1)
            .setDirectory("pics")
            .setName("photo_" + System.currentTimeMillis())
            .setImageFormat("jpeg")
            .build(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar takes the primary color while this screen is visible; the success handler
        // and onDestroyView change it again.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.primary)
        binding = FragmentFeedbackBinding.inflate(inflater)

        binding.cvScreen.apply {
            setContent {
                EateryTheme {
                    // The first callback goes back and the second opens the attach dialog, which
                    // is the only route into the camera and gallery flows.
                    FeedbackScreen(
                        feedbackViewModel,
                        {
                            findNavController().navigateUp()
                        },
                        {
                            showAttachFileDialog()
                        }
                    )
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        feedbackViewModel.feedbackPostSuccessEvent.observe(viewLifecycleOwner, {
            // The block runs only when contentIfNotHandled returns non-null, so an event that was
            // already handled does nothing when the view is observed again.
            it.contentIfNotHandled?.let { _ ->
                requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.accent)
                binding.successReviewBlockLayout.root.visibility = View.VISIBLE
                hideKeyboard(requireActivity(), view)
                // The coroutine uses the fragment's lifecycleScope, not the view's, and
                // launchWhenResumed holds the navigation until the fragment is resumed, so the
                // two-second delay never navigates while the fragment is paused.
                lifecycleScope.launch {
                    delay(2000)
                    lifecycleScope.launchWhenResumed {
                        findNavController().navigateUp()
                    }
                }
            }
        })

        // This observe overload takes three handlers: the first navigates back, the second routes
        // server errors to handleAllServerErrors, and the third routes internal errors to
        // handleInternalError.
        feedbackViewModel.feedbackPostFailEvent.observe(viewLifecycleOwner, { findNavController().navigateUp() }, {
            errorHandler.handleAllServerErrors(it)
        }, {
            errorHandler.handleInternalError(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the default status bar color that onCreateView and the success handler
        // replaced.
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, so the images list changes only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                // The view model receives a non-mutable ARGB_8888 copy, and the original bitmap is
                // written to the gallery; when no bitmap was captured, nothing happens.
                camera.cameraBitmap?.let {
                    feedbackViewModel.images.add(it.copy(Bitmap.Config.ARGB_8888, false))
                    saveImageToExternalStorage(it)
                }
            } else if (requestCode == RC_CHOOSE_PHOTOS && data != null) {
                // When the picker returns no "intent_path" extra, the list is empty and no image
                // is added.
                val imagesPaths: ArrayList<Uri> =
                    data.getParcelableArrayListExtra("intent_path") ?: ArrayList()
                for (uri in imagesPaths) {
                    if (uri.path == null) {
                        continue
                    } else {
                        // Each selected image is decoded at full size, synchronously, on the
                        // calling thread.
                        val bitmap = MediaStore.Images.Media.getBitmap(
                            requireContext().contentResolver,
                            uri
                        )
                        feedbackViewModel.images.add(bitmap)
                    }
                }
            }
        }
    }

    private fun showAttachFileDialog() {
        // Item ids 1 and 2 here must match the branches of the when below.
        val dialog = BottomSheetBuilder(context)
            .expandOnStart(true)
            .setMode(BottomSheetBuilder.MODE_LIST)
            .addItem(1, R.string.take_photo, null)
            .addItem(2, R.string.choose_image, null)
            .setItemClickListener {
                when (it.itemId) {
                    1 -> {
                        // Camera flow: a grant starts the capture, a permanent denial opens the
                        // app's permission dialog, and an ordinary denial does nothing.
                        Dexter.withContext(appContext)
                            .withPermission(Manifest.permission.CAMERA)
                            .withListener(object : PermissionListener {
                                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                                    camera.takePicture()
                                }

                                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                                    if (response?.isPermanentlyDenied == true) {
                                        showAskForPermissionDialog((resources.getString(R.string.camera_permission_message)))
                                    }
                                }

                                override fun onPermissionRationaleShouldBeShown(
                                    permission: PermissionRequest?,
                                    token: PermissionToken?
                                ) {
                                    // Continuing the request lets the system permission prompt
                                    // appear again instead of showing a custom rationale.
                                    token?.continuePermissionRequest()
                                }
                            }).withErrorListener { error ->
                                if (error == DexterError.REQUEST_ONGOING) {
                                    showAskForPermissionDialog(resources.getString(R.string.camera_permission_message))
                                }
                            }.check()
                    }
                    2 -> {
                        // The gallery opens only when both storage permissions are granted. A
                        // partial denial that is not permanent does nothing, and a permanent
                        // denial of either permission shows the storage dialog.
                        Dexter.withContext(appContext)
                            .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .withListener(object : MultiplePermissionsListener {
                                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                                    if (report?.areAllPermissionsGranted() == true) {
                                        takePhotoFromGallery()
                                    } else if (report?.isAnyPermissionPermanentlyDenied == true) {
                                        showAskForPermissionDialog(resources.getString(R.string.request_permission_storage))
                                    }
                                }

                                override fun onPermissionRationaleShouldBeShown(
                                    permissions: MutableList<PermissionRequest>?,
                                    token: PermissionToken?
                                ) {
                                    token?.continuePermissionRequest()
                                }
                            }).withErrorListener { error ->
                                if (error == DexterError.REQUEST_ONGOING) {
                                    showAskForPermissionDialog(resources.getString(R.string.request_permission_storage))
                                }
                            }.check()
                    }
                }
            }.createDialog()

        // The white navigation bar is applied only from API 27 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) dialog.setWhiteNavigationBar()
        dialog.show()
    }

    // Stores a copy of the taken photo in the shared DCIM collection.
    private fun saveImageToExternalStorage(image: Bitmap) {
        // The display name has one-second resolution, taken from the default-locale clock at the
        // moment of saving.
        val contentValues = ContentValues().apply {
            put(
                MediaStore.Images.Media.DISPLAY_NAME,
                "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}.jpg"
            )
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            // RELATIVE_PATH exists only from Android Q; on older versions the resolver picks the
            // default location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
        }

        // If insert returns null or no stream can be opened, the photo is not saved, but it stays
        // in the view model's list regardless.
        requireContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.also {
            requireContext().contentResolver.openOutputStream(it)?.let { outputStream ->
                image.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    outputStream
                )
                // The stream is closed only after compress has written the full JPEG at quality
                // 100.
                outputStream.close()
            }
        }
    }

    /**
     * The dismiss callback defaults to a no-op. It is attached to dialog.dialog only when that
     * inner dialog exists when this method runs.
     */
    private fun showAskForPermissionDialog(permission: String, dialogClosed: () -> Unit = {}) {
        val dialog = templateBeautyDialogHelper.getPermissionRequestDialog(requireActivity(), permission)
        dialog.dialog?.setOnDismissListener { dialogClosed() }
        dialog.show(requireActivity().supportFragmentManager, "PermissionDialog")
    }

    private fun takePhotoFromGallery() {
        FishBun.with(this)
            .setImageAdapter(GlideAdapter())
            .setMinCount(1)
            .setMaxCount(3 - feedbackViewModel.images.size)
            .setRequestCode(RC_CHOOSE_PHOTOS)
            .textOnNothingSelected(getString(R.string.choose_image))
            .setAllViewTitle(getString(R.string.review_all_photos))
            .textOnImagesSelectionLimitReached(getString(R.string.review_max_photos))
            .setActionBarTitle(getString(R.string.gallery))
            .setIsUseDetailView(false)
            .setButtonInAlbumActivity(true)
            .setHomeAsUpIndicatorDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_arrow_left
                )
            )
            .setDoneButtonDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_done
                )
            )
            .setActionBarTitleColor(ContextCompat.getColor(requireContext(), R.color.text))
            .setActionBarColor(
                ContextCompat.getColor(requireContext(), R.color.primary),
                ContextCompat.getColor(requireContext(), R.color.primary),
                true
            )
            .exceptMimeType(listOf(MimeType.GIF))
            .startAlbum()
    }

}

/**
 * Closes the soft keyboard for the window that holds the given view; flag 0 applies no special
 * hide conditions.
 */
fun hideKeyboard(context: Context, view: View) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
