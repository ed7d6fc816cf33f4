/*
 * Lets the user edit their profile and avatar. User data comes from the activity-scoped
 * SharedViewModel, and saves, image changes and permission outcomes go through
 * EditProfileViewModel, whose events this fragment observes. Avatar changes start from a bottom
 * sheet: the camera and storage options first pass a Dexter check, whose listeners call back into
 * makePhoto, selectFile or showAskForPermissionDialog, and picked or captured images return
 * through onActivityResult to the view model. checkSaveButton keeps the save button in step with
 * field edits and image changes. A successful post replaces the shared user data and navigates up.
 */
package club.dalvevan.happy_grill.view.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.CountrySettings
import club.dalvevan.happy_grill.config.GeneralIcons
import club.dalvevan.happy_grill.config.profile.ProfileConfigHelper
import club.dalvevan.happy_grill.databinding.FragmentEditProfileBinding
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.usecases.library.base.util.CameraManager
import club.dalvevan.happy_grill.usecases.library.base.util.convertToPhoneNumberWithReplace
import club.dalvevan.happy_grill.usecases.library.customviews.bubblepopup.BubbleLayout
import club.dalvevan.happy_grill.usecases.library.customviews.bubblepopup.BubblePopupWindow
import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.OnChangedListener
import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileEditModel
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.dialog.ProgressDialog
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.viewmodel.SharedViewModel
import club.dalvevan.happy_grill.viewmodel.profile.EditProfileViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.DexterError
import com.mindorks.paracamera.Camera
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class EditProfileFragment : DaggerFragment(), Toolbar
{
    // DaggerFragment fills these before onCreate, which needs viewModelFactory.
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var appContext: Context
    @Inject lateinit var profileConfigHelper: ProfileConfigHelper
    @Inject lateinit var countrySettings: CountrySettings
    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var cameraManager: CameraManager
    @Inject lateinit var generalIcons: GeneralIcons
    @Inject lateinit var glide: RequestManager
    @Inject lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper
    private lateinit var editProfileViewModel: EditProfileViewModel
    private lateinit var sharedViewModel: SharedViewModel
    // Bound to the view inflated in onCreateView, so it is read only from onViewCreated on.
    private val bind by viewBinding(FragmentEditProfileBinding::bind)
    // Read from countrySettings on every access rather than cached.
    private val phoneMask get() = countrySettings.phoneMask

    // Created in onViewCreated, shown on save and cancelled by the post success or failure events
    // and by the image failure event.
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, while sharedViewModel below is scoped to the activity, so its
        // userData outlives this screen.
        editProfileViewModel = ViewModelProvider(this, viewModelFactory).get(EditProfileViewModel::class.java)
        sharedViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SharedViewModel::class.java)
        editProfileViewModel.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(bind) {

            progressDialog = ProgressDialog(requireContext())
            // Clips the avatar to its background's outline.
            fragmentEditProfileIvUser.clipToOutline = true
            // In EDIT mode every field change re-runs checkSaveButton.
            fragmentEditProfileUserDataLayout.setInitData(profileConfigHelper.profileItemDataList, ProfileEditModel.EDIT, object : OnChangedListener {
                override fun onChanged() { checkSaveButton() } })
            // The progress dialog stays up until dataPostedEvent or dataPostFailEvent cancels it.
            fragmentEditProfileBtnSave.setOnOneClickListener { editProfileViewModel.onSaveClicked(); progressDialog.show() }


            // Each new user value refreshes the phone text, copies the user and notification flag
            // into the view model, reloads the avatar and re-registers the city observer.
            sharedViewModel.userData.observe(viewLifecycleOwner, {
                // A null phone shows as empty text.
                fragmentEditProfileTvPhone.text = it.phone?.convertToPhoneNumberWithReplace(phoneMask) ?: ""
                editProfileViewModel.sendNotifications = it.sendNotifications
                editProfileViewModel.userData = it
                // DiskCacheStrategy.NONE keeps the avatar out of Glide's disk cache;
                // ProfileImageRequestListener sets the image itself on success.
                Glide.with(requireContext())
                        .load(it.image)
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(ProfileImageRequestListener(bind, this@EditProfileFragment))
                        .into(fragmentEditProfileIvUser)
                // contentIfNotHandled lets each city list rebuild the config only once. Whether
                // the user has a birthday is passed along, so the built config depends on it. The
                // observer of the previous user data is replaced, not added to.
                editProfileViewModel.cityLoaded.removeObservers(viewLifecycleOwner)
                editProfileViewModel.cityLoaded.observe(viewLifecycleOwner, { events ->
                    events.contentIfNotHandled?.let { list ->
                        profileConfigHelper.createConfigFromFile(requireActivity(), it, list, it.birthday == null, R.raw.application_config)
                        fragmentEditProfileUserDataLayout.update(profileConfigHelper.profileItemDataList)
                        // The layout's items are handed to the helper after update and before
                        // checkSaveButton asks the helper to validate.
                        profileConfigHelper.layout = fragmentEditProfileUserDataLayout.items
                        checkSaveButton()
                    }
                }) })

            // Publishing the returned user also re-triggers the userData observer above while this
            // view is still alive, just before leaving the screen.
            editProfileViewModel.dataPostedEvent.observe(viewLifecycleOwner, {
                    progressDialog.cancel()
                    sharedViewModel.userData.value = it
                    findNavController().navigateUp()
                })
            // skipMemoryCache together with no disk cache makes Glide fetch the image again even
            // when its address has not changed.
            editProfileViewModel.defaultUserImageEvent.observe(viewLifecycleOwner, {
                    Glide.with(requireContext())
                        .load(it.image)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_avatar_placeholder)
                        .into(fragmentEditProfileIvUser)
                    sharedViewModel.userData.value = it
                })
            // The chosen image is shown at once, then the save button is re-checked, since it
            // reads imageChanged.
            editProfileViewModel.userImageChosenEvent.observe(viewLifecycleOwner, {
                Glide.with(this@EditProfileFragment)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .placeholder(R.drawable.ic_avatar_placeholder)
                    .into(fragmentEditProfileIvUser)
                checkSaveButton()
            })
            // The three handlers cancel the progress dialog, report server errors and report
            // internal errors.
            editProfileViewModel.userImageFailEvent.observe(viewLifecycleOwner,
                { progressDialog.cancel() },
                { errorHandler.handleAllServerErrors(it) },
                { errorHandler.handleInternalError(it) })

            // The helper passes the clicked view, which becomes the popup anchor for the birthday
            // change info.
            profileConfigHelper.onDrawableClicked = { showInfoPopup(it, Gravity.START, appContext.getString(R.string.birthday_change_info)) }

            // Post failures get only the progress cancel and the server error handler.
            editProfileViewModel.dataPostFailEvent.observe(viewLifecycleOwner,
                { progressDialog.cancel() },
                { errorHandler.handleAllServerErrors(it) })

            // Tapping the phone row anchors the popup on the info button, below it.
            fragmentEditProfileLlPhone.setOnOneClickListener { showInfoPopup(fragmentEditProfileBtnInfo, Gravity.BOTTOM, appContext.getString(R.string.personal_data_popup)) }
            initToolbar(            appContext = appContext,
                                    view = toolbar,
                                    title   = appContext.getString(R.string.profile_edit_title),
                                    rightIconVisible = false,
                                    showBackBtn = true)

            // Opens this app's page in system settings, addressed by a package URI built from the
            // package name, where permissions can be changed.
            editProfileViewModel.openSettingsEvent.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", requireActivity().packageName, null)
                    intent.data = uri
                    startActivity(intent) } }

            // true means the camera may be used; false shows the camera permission dialog instead.
            editProfileViewModel.makePhotoEvent.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let{
                    if(it)  makePhoto()
                    else    showAskForPermissionDialog(resources.getString(R.string.camera_permission_message)) } }

            // Same pattern for storage: true opens the picker, false shows the storage dialog.
            editProfileViewModel.selectFileEvent.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let {
                    if(it)  selectFile()
                    else    showAskForPermissionDialog(resources.getString(R.string.request_permission_storage)) } }

            // The item ids 1, 2 and 3 given here are the ones matched in the when below.
            profileImgContainer.setOnOneClickListener {
                val dialog = BottomSheetBuilder(context)
                    .expandOnStart(true)
                    .setMode(BottomSheetBuilder.MODE_LIST)
                    .addItem(1, R.string.take_photo, null)
                    .addItem(2, R.string.choose_image, null)
                    .addItem(3, R.string.remove_photo, null)
                    .setItemClickListener {
                        when(it.itemId) {
                            // Results go to CameraPermissionListener; of the Dexter errors, only
                            // REQUEST_ONGOING shows a dialog and the rest are ignored.
                            1 -> Dexter.withContext(appContext)
                                .withPermission(Manifest.permission.CAMERA)
                                .withListener(CameraPermissionListener(this@EditProfileFragment))
                                .withErrorListener { error ->
                                    when (error) {
                                        DexterError.REQUEST_ONGOING ->  showAskForPermissionDialog(resources.getString(R.string.request_permission_storage)); else -> {} }
                                }.check()

                            // Both storage permissions are requested in one check, and
                            // StoragePermissionListener needs all of them granted.
                            2 -> Dexter.withContext(appContext)
                                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .withListener(StoragePermissionListener(this@EditProfileFragment))
                                .withErrorListener { error ->
                                    when (error) {
                                        DexterError.REQUEST_ONGOING ->  showAskForPermissionDialog(resources.getString(R.string.request_permission_storage)); else -> {} }
                                }.check()
                            // The unknown avatar is shown before the view model is told to delete
                            // the image.
                            3 -> {  Glide.with(this@EditProfileFragment)
                                        .load(R.drawable.ic_avatar_unknown)
                                        .placeholder(R.drawable.ic_avatar_placeholder)
                                        .into(fragmentEditProfileIvUser)
                                    editProfileViewModel.onDeleteImageClicked() }
                        } }.createDialog()
                // setWhiteNavigationBar is called only on API 27 (O_MR1) and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    dialog.setWhiteNavigationBar() }
                dialog.show()
            }
        } }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera is ignored. A null cameraBitmap after RESULT_OK reports error_default.
        if (requestCode == Camera.REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            cameraManager.cameraBitmap?.let { editProfileViewModel.saveUserImage(it) } ?: editProfileViewModel.userImageError(getString(R.string.error_default))  }
        // For the gallery result, a missing URI or a null stream reports error_default; the stream
        // is closed right after setUserImage returns, so the view model must not read it later.
        if (requestCode == 2327 && resultCode == Activity.RESULT_OK) {
            val imageStream = data?.data?.let { requireContext().contentResolver.openInputStream(it) }
                imageStream?.let {
                    val bitmap = BitmapFactory.decodeStream(imageStream)
                    editProfileViewModel.setUserImage(bitmap, it)
                    imageStream.close() } ?: editProfileViewModel.userImageError(getString(R.string.error_default)) } }

    internal fun selectFile() {
        // Any app that returns image content can answer, and the chooser lets the user pick which.
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // 2327 is the request code handled in onActivityResult
        startActivityForResult(Intent.createChooser(intent, "Select Image"), 2327)
    }

    internal fun makePhoto() {
        // The captured photo is later read from cameraManager.cameraBitmap in onActivityResult;
        // camera errors appear as a long toast.
        cameraManager.takePhoto(this@EditProfileFragment, object : CameraManager.OnCameraErrorListener {
            override fun onCameraError(error: String) { Toast.makeText(context, error, Toast.LENGTH_LONG).show() } }) }

    // permission holds the message text; dialogClosed runs when the inner dialog is dismissed and
    // does nothing by default.
    internal fun showAskForPermissionDialog(permission: String, dialogClosed: () -> Unit = {}) {
        val dialog = templateBeautyDialogHelper.getPermissionRequestDialog(requireActivity(), permission)
        dialog.dialog?.setOnDismissListener { dialogClosed() }
        dialog.show(requireActivity().supportFragmentManager, "PermissionDialog") }

    // The popup's root view must be a BubbleLayout, or the cast fails. The anchor stays activated
    // while the popup shows and is reset on dismiss, and 20 is passed to show as given.
    private fun showInfoPopup(anchorView: View, gravity: Int, info: String) {
        val bubblePopupWindow = BubblePopupWindow(appContext)
        // No parent is passed because the popup window hosts the view.
        @SuppressLint("InflateParams") val view = LayoutInflater.from(context).inflate(R.layout.layout_popup_view, null, false)
        view.findViewById<AppCompatTextView>(R.id.popup_tv_text).text = info
        val bubbleLayout = view as BubbleLayout
        bubblePopupWindow.setBubbleView(bubbleLayout)
        bubblePopupWindow.show(anchorView, gravity, 20)
        anchorView.isActivated = true
        bubblePopupWindow.setOnDismissListener { anchorView.isActivated = false } }

    // Because of ||, the helper is asked to validate and compare only when imageChanged is false.
    fun checkSaveButton() { bind.fragmentEditProfileBtnSave.isEnabled = editProfileViewModel.imageChanged || profileConfigHelper.validateAndCompare() }
}
