/*
 * Serves as the signed-in home screen. A user without a stored token is sent to registration;
 * otherwise the screen shows the pet list and the pet data fragment, and keeps the list's
 * highlight in step with AppStatusViewModel. onCreate starts two collectors that run only while
 * the activity is started: one for the pet list stream and one for the selected pet. Notification
 * extras, arriving at launch or through onNewIntent, go to onNotificationReceived, which selects
 * the pet, opens the matching screen and strips the extra. onStart triggers a refresh once the day
 * of the year differs from the one recorded in onCreate.
 */
package com.norlevio.cdi.research.studies

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.appointmentdate.presentation.ClinicAppointmentDateFragment
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.utils.Constants
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.view.NorlevioPetListView
import com.norlevio.cdi.research.pet.PetDataFragment
import com.norlevio.cdi.research.pet.delete.presentation.DeleteAccountDialog
import com.norlevio.cdi.research.pet.info.presentation.PetOwnerInfoDialog
import com.norlevio.cdi.research.petinfo.AddPetInfoFragment
import com.norlevio.cdi.research.push.NotificationEvent
import com.norlevio.cdi.research.push.RegistrationIntentService
import com.norlevio.cdi.research.registration.RegistrationActivity
import com.norlevio.cdi.research.studies.menu.AccountSettingsAdapter
import com.norlevio.cdi.research.studies.presentation.AppStatusViewModel
import com.norlevio.cdi.research.studies.presentation.PetListViewModel
import com.norlevio.cdi.research.studies.presentation.PetListViewModelFactory
import com.norlevio.cdi.studies.qualityoflife.MixPanelService
import com.norlevio.cdi.studies.qualityoflife.QualityOfLifeActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.coroutines.flow.collect
import org.slf4j.LoggerFactory
import com.norlevio.cdi.research.core.view.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class StudiesActivity : Hilt_StudiesActivity() {
    private val appStatusViewModel by viewModels<AppStatusViewModel>()
    /**
     * Built lazily with a factory that receives appStatusViewModel, so both view models share the
     * selected-pet state; the first access happens inside onCreate.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, PetListViewModelFactory(appStatusViewModel)).get(PetListViewModel::class.java)
    }
    /**
     * Assigned only on the token path of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var petListView: NorlevioPetListView
    private val preferences = UtilsProvider.preferences
    /**
     * Set once in onCreate; onStart compares its day of the year against the current one.
     */
    lateinit var lastRefreshDate: Calendar
    /**
     * Built on the first tap of the account icon and reused afterwards.
     */
    private val popupWindow by lazy { createPopupMenu() }

    companion object {
        /**
         * Intent extra key for a NotificationEvent parcelable, read both in the pet list collector
         * and in onNewIntent.
         */
        const val EXTRA_NOTIFICATION = "notification"

        @JvmField
        val LOG = LoggerFactory.getLogger("StudiesActivity")
    }

    override fun layoutId(): Int {
        return R.layout.activity_studies
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // finish() does not return from onCreate, so return here: nothing below is for a user
        // without an account.
        if (preferences.token.isNullOrBlank()) {
            showRegistrationActivity()
            return
        }

        val email = preferences.email
        if (!email.isNullOrBlank()) {
            MixPanelService.getInstance().setIdentity(email)
        }

        // Falls back to an empty string, so Crashlytics gets a user id even when no email is
        // stored.
        FirebaseCrashlytics.getInstance().setUserId(preferences.email ?: "")

        petListView = findViewById(R.id.pet_list)

        petListView.setOnPetSelectedListener(object : NorlevioPetListView.Companion.OnPetSelectedListener {
            override fun addNewPet() {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content, AddPetInfoFragment())
                    .addToBackStack("AddPetInfoFragment")
                    .commit()
            }

            override fun onPetSelected(pet: Pet) {
                appStatusViewModel.setSelectedPet(pet)
            }
        })

        // The pet data fragment fills R.id.content under its TAG; adding a pet replaces it and
        // pushes the change onto the back stack.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, PetDataFragment(), PetDataFragment.TAG).commit()
        registerFirebaseToken()
        lastRefreshDate = Calendar.getInstance()

        val petListStream = viewModel.petListStream

        // launchWhenStarted suspends collection while the activity is stopped and resumes it on
        // the next start.
        lifecycleScope.launchWhenStarted {
            petListStream.collect {
                showProgress(false)
                // An empty pet list is handled the same way as a missing token: the app opens
                // registration and finishes this activity.
                if (it.isEmpty()) {
                    showRegistrationActivity()
                } else {
                    LOG.debug("Invalidate pets list")
                    petListView.setPets(it)
                }

                // Runs on every list emission; onNotificationReceived strips the extra from the
                // activity intent, so a notification is acted on once, not on each refresh (one
                // without a pet id keeps it and does nothing each time).
                if (intent != null && intent.hasExtra(EXTRA_NOTIFICATION)) {
                    val notification = intent
                        .getParcelableExtra<NotificationEvent>(EXTRA_NOTIFICATION)!!
                    onNotificationReceived(notification)
                }
            }

        }

        val selectedPet = appStatusViewModel.selectedPet
        lifecycleScope.launchWhenStarted {
            // Each selected-pet emission highlights that pet's backendId in the list, whether it
            // came from a tap, a notification or the view model.
            selectedPet.collect { pet ->
                petListView.setSelectedPetId(pet.backendId)
            }
        }

        findViewById<AppCompatImageView>(R.id.ic_user).setOnClickListener {
            showPopupMenu(it)
        }
    }

    private fun createPopupMenu(): ListPopupWindow {
        val popupMenu = ListPopupWindow(this)
        // Worked example: on a 1080 px wide screen the width is 970 and the offset is -915, so the
        // popup's right edge ends 55 px to the right of the anchor's left edge.
        popupMenu.width = resources.displayMetrics.widthPixels - 110
        popupMenu.horizontalOffset = -(popupMenu.width - 55)
        popupMenu.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.background_rounded_corners
            )
        )
        // Positions follow the adapter rows: 0 opens owner info and 1 opens account deletion. Any
        // other position only dismisses the menu.
        popupMenu.setOnItemClickListener { _, _, position, _ ->
            when (position) {
                0 -> showDialog(PetOwnerInfoDialog())
                1 -> showDialog(DeleteAccountDialog())
            }
            popupMenu.dismiss()
        }

        popupMenu.setAdapter(AccountSettingsAdapter(this))
        return popupMenu

    }

    override fun onStart() {
        super.onStart()

        val current = Calendar.getInstance()
        // Only the day of the year is compared. If midnight passed between onCreate and this
        // start, local receivers get ACTION_REFRESH_PETS and the list view model reloads.
        if (current[Calendar.DAY_OF_YEAR] != lastRefreshDate[Calendar.DAY_OF_YEAR]) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Constants.ACTION_REFRESH_PETS))
            viewModel.refresh()
        }
    }

    /**
     * A running instance that receives a new intent handles its notification at once, without
     * waiting for a list emission.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent != null && intent.hasExtra(EXTRA_NOTIFICATION)) {
            val notification = intent
                .getParcelableExtra<NotificationEvent>(EXTRA_NOTIFICATION)!!
            onNotificationReceived(notification)
        }
    }

    private fun showDialog(fragment: Fragment) {
        // Added without a container view, so the fragment shows as a dialog tagged with its simple
        // class name.
        supportFragmentManager.beginTransaction().add(fragment, fragment.javaClass.simpleName)
            .commit()
    }

    private fun showPopupMenu(aView: View) {
        // The anchor is set on every tap because the popup is created once and then reused.
        popupWindow.anchorView = aView
        popupWindow.show()
    }

    private fun showRegistrationActivity() {
        startActivity(Intent(this, RegistrationActivity::class.java))
        // finish removes this activity from the task, so going back from registration does not
        // return here.
        finish()
    }

    private fun onNotificationReceived(notification: NotificationEvent) {
        // A reminder without a pet id only opens the app.
        val petId = notification.petId ?: return
        // Both the list highlight and the view model selection are updated before navigating away.
        petListView.setSelectedPetId(petId)
        viewModel.selectPet(petId)
        when (notification.type) {
            NotificationEvent.Type.QOL_DUE_DAY_REMINDER, NotificationEvent.Type.QOL_OVERDUE_REMINDER -> {
                // CLEAR_TOP with SINGLE_TOP brings an existing quality-of-life screen in the task
                // to the front and hands it the new intent, instead of stacking a second one.
                val qolIntent =
                    QualityOfLifeActivity.newIntent(this, petId)
                qolIntent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(qolIntent)
            }
            NotificationEvent.Type.QOL_APPOINTMENT_REMINDER -> {
                replaceContent(
                    ClinicAppointmentDateFragment(), ClinicAppointmentDateFragment::class.java.name, true
                )
            }
            else -> LOG.debug("Unknown notification type")
        }

        // This is needed to erase previous notification
        val intent = getIntent()
        intent.removeExtra(
            EXTRA_NOTIFICATION
        )
        // Stores the stripped intent, so the list collector's later getIntent calls no longer see
        // the notification.
        setIntent(intent)
    }

    private fun registerFirebaseToken() {
        // The token is fetched asynchronously; on failure it is logged and registration is
        // skipped.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                LOG.warn("getInstanceId failed", task.exception)
                return@addOnCompleteListener
            }

            // Re-registers only when the fetched token differs from the stored one and the user
            // still holds an account token.
            if (task.result != preferences.firebaseToken && !UtilsProvider.preferences.token.isNullOrBlank()) {
                RegistrationIntentService.enqueueWork(this@StudiesActivity, task.result!!)
            }
        }
    }

    /**
     * GONE hides the account icon and also removes it from the layout, not just from view.
     */
    fun showMoreIcon(isVisible: Boolean) {
        val image = findViewById<View>(R.id.ic_user)
        image.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
