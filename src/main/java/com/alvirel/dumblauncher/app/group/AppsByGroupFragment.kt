/*
 * Shows one group's apps in a card that grows out of a given screen rectangle. On view creation it
 * reads a serialized Group and an optional source Rect from the arguments, then colors the title
 * and card from that group. It waits for the first global layout, sets the scale and offset that
 * place the view over the source rect, and animates both back to identity over 400 ms. Only when
 * that animation ends does it observe the shared view model's group apps to fill a four-column
 * grid. Without arguments or a source Rect, no animation runs and this code never fills the grid.
 */
package com.alvirel.dumblauncher.app.group

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.ColorAppGridAdapter
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.contract
import com.alvirel.dumblauncher.databinding.FragmentAppsByGroupBinding
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.defaultInterpolator
import com.alvirel.dumblauncher.icons.AppIcons
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel

class AppsByGroupFragment : Fragment(R.layout.fragment_apps_by_group) {



    /**
     * Scoped to the hosting activity by Koin. It supplies groupApps and the current group whose
     * color tints the grid items.
     */
    private val launcherViewModel by sharedViewModel<LauncherViewModel>()
    private val appIcons by inject<AppIcons>()

    private lateinit var binding : FragmentAppsByGroupBinding
    /**
     * Kept in a field so that onGlobalLayout can remove itself by reference.
     */
    private lateinit var listener : ViewTreeObserver.OnGlobalLayoutListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentAppsByGroupBinding.bind(view)
        arguments?.let { bundle ->
            val group = bundle.getSerializable("group") as Group
            binding.tvName.text = group.name
            binding.tvName.setTextColor(group.color.contract())
            binding.card.setCardBackgroundColor(group.color)
            bundle.getParcelable<Rect>("source")?.let { sourceRect ->
                // Grow the view from the source bounds to its laid-out position, then load the apps
                listener = object: ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Runs once: a later layout pass during the grow would start it again.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)

                        // Example: a 200x100 source and an 800x400 measured view give a scale of
                        // 0.25 on both axes, so the view starts at the source's size.
                        val scaleX = sourceRect.width().toFloat() / view.measuredWidth
                        val scaleY = sourceRect.height().toFloat() / view.measuredHeight
                        val viewableRect = Rect()
                        view.getGlobalVisibleRect(viewableRect)
                        // The offset runs between centers. A source center at (300,500) and a
                        // visible center at (540,960) give (-240,-460). With the default center
                        // pivot, the scaled view then sits over the source rect.
                        val translationX = sourceRect.centerX() - viewableRect.centerX()
                        val translationY = sourceRect.centerY() - viewableRect.centerY()
                        view.scaleX = scaleX
                        view.scaleY = scaleY
                        view.translationX = translationX.toFloat()
                        view.translationY = translationY.toFloat()

                        val animatorSet = AnimatorSet().apply {
                            duration = 400
                            interpolator = defaultInterpolator
                        }
                        val scaleXAnim = ValueAnimator.ofFloat(scaleX, 1f).apply {
                            addUpdateListener { animator ->
                                view.scaleX = animator.animatedValue as Float
                            }
                        }
                        val scaleYAnim = ValueAnimator.ofFloat(scaleY, 1f).apply {
                            addUpdateListener { animator ->
                                view.scaleY = animator.animatedValue as Float
                            }
                        }
                        // Starts from the translation set just above, so the view returns to its
                        // laid-out position.
                        val translationXAnim = ValueAnimator.ofFloat(view.translationX, 0f).apply {
                            addUpdateListener { animator ->
                                view.translationX = animator.animatedValue as Float
                            }
                        }
                        val translationYAnim = ValueAnimator.ofFloat(view.translationY, 0f).apply {
                            addUpdateListener { animator ->
                                view.translationY = animator.animatedValue as Float
                            }
                        }
                        // The four animators run in parallel and share the set's 400 ms duration
                        // and interpolator.
                        animatorSet.playTogether(scaleXAnim, scaleYAnim, translationXAnim, translationYAnim)

                        animatorSet.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {
                            }

                            // Observation starts only here, so the grid stays empty during the
                            // grow. Each later change to groupApps builds a new adapter and layout
                            // manager.
                            override fun onAnimationEnd(p0: Animator) {
                                launcherViewModel.groupApps.observe(viewLifecycleOwner, object : Observer<List<AppEntity>> {
                                    override fun onChanged(apps: List<AppEntity>) {
                                        // The item tint comes from the view model's current group,
                                        // not from the argument group. It falls back to white when
                                        // that group or its color is null.
                                        binding.rvApps.adapter = ColorAppGridAdapter(apps, appIcons, launcherViewModel.group.value?.color?.contract() ?: Color.WHITE).also { adapter ->
                                            adapter.onItemClickListener = View.OnClickListener {
                                                // Expects the clicked view's tag to hold an
                                                // AppEntity. The cast throws otherwise.
                                                appIcons.launch(it.tag as AppEntity, it)
                                            }
                                        }
                                        binding.rvApps.layoutManager = GridLayoutManager(requireContext(), 4)
                                    }

                                })
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                        })

                        animatorSet.start()

                    }
                }
                // Deferred to layout because the measured size and visible rect are zero before
                // it, and a zero measured size would break the scale division.
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            }
        }

    }

}
