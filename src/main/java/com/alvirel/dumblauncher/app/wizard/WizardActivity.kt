/*
 * Runs the first-launch setup wizard as a ViewPager of four fixed pages with Previous and Next
 * text controls. Pages report that they are ready through WizardHost.onNext, which shows Next.
 * Every page change hides Next again, so a page must report once more after it becomes current.
 * Pressing Next on the last page, or confirming the back dialog, finishes the activity, and
 * destroying the activity clears Preferences.FIRST_LAUNCH.
 */
package com.alvirel.dumblauncher.app.wizard

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.string
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.ActivityWizardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WizardActivity : AppCompatActivity(), WizardHost {

    private lateinit var binding: ActivityWizardBinding

    /**
     * Total number of pages. getCount, the last-page checks and the Finish label all depend on it,
     * so it must match the cases in getItem.
     */
    val fragmentCount = 4

    /**
     * Takes the same step as the Next click: at index 3 (fragmentCount - 1) it finishes the
     * activity, otherwise it moves one page on.
     */
    override fun next() {
        if (binding.vp.currentItem == fragmentCount - 1) {
            finish()
        } else {
            binding.vp.currentItem++
        }
    }

    /**
     * This method does not read position. The 200 ms wait lets the show happen after the hide that
     * onPageSelected runs at once. Because the coroutine runs on lifecycleScope, it is cancelled
     * if the activity is destroyed first.
     */
    override fun onNext(position: Int, ok: Boolean) {
        lifecycleScope.launch {
            delay(200)
            withContext(Dispatchers.Main) {
                binding.tvNext.visibility = if (ok) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWizardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With this behavior only the current page is resumed, so each page's onResume runs when
        // that page becomes current. The pager calls getItem only for positions it has no fragment
        // for, and any position outside 0..3 throws.
        binding.vp.setAdapter(object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> WelcomeWizardFragment()
                    1 -> RecentWizardFragment()
                    2 -> HiddenWizardFragment()
                    3 -> DefaultLauncherWizardFragment()
                    else -> throw IllegalStateException()
                }
            }

            override fun getCount(): Int {
                return fragmentCount
            }
        })
        binding.vp.isSwippable = false
        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Next stays hidden until the newly selected page calls onNext.
                binding.tvNext.visibility = View.INVISIBLE
                if (position == 0) {
                    binding.tvPrevious.visibility = View.INVISIBLE
                } else {
                    binding.tvPrevious.visibility = View.VISIBLE
                }
                if (position == fragmentCount - 1) {
                    binding.tvNext.text = string(R.string.finish)
                } else {
                    binding.tvNext.text = string(R.string.next)
                }
            }
        })
        binding.tvNext.setOnClickListener {
            if (binding.vp.currentItem == fragmentCount - 1) {
                finish()
            } else {
                binding.vp.currentItem++
            }
        }
        binding.tvPrevious.setOnClickListener {
            if (binding.vp.currentItem != 0) {
                binding.vp.currentItem--
            }
        }
    }

    /**
     * Back never moves between pages; it only offers to quit the wizard. Yes finishes the
     * activity, while No or pressing back again just closes the dialog.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
                .setTitle("Wizard")
                .setMessage("Do you want to cancel the wizard?")
                .setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        finish()
                    }
                })
                .setNegativeButton("No", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        di.dismiss()
                    }
                })
                .setCancelable(true)
                .show()
    }

    override fun onDestroy() {
        // This is set on every destroy, so cancelling the wizard also counts as having completed
        // the first launch.
        Preferences.FIRST_LAUNCH.setBoolean(false)
        super.onDestroy()
    }
}
