/*
 * Shows a paged list of releases that can be refreshed, and opens a release's file outside the app
 * when its download button is tapped. On creation it builds the adapter with the installed version
 * code, turns the refresh spinner on and starts the view model's load. Each paging value the view
 * model publishes stops the spinner and goes to the adapter, and pull-to-refresh asks the adapter
 * to reload.
 */
package com.alvirel.dumblauncher.app.changelogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.alvirel.dumblauncher.databinding.ActivityChangelogsBinding

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class ChangelogsActivity : AppCompatActivity() {
    private val vm by inject<ChangelogsViewModel>()
    private val host by inject<String>(named("api-host-production"))
    lateinit var adapter: ChangelogsAdapter
    lateinit var binding: ActivityChangelogsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChangelogsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The installed build's version code lets the adapter mark the current release and offer
        // downloads only for newer releases.
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode

        adapter = ChangelogsAdapter(
                versionCode, onDownloadClicked = {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(host + it.file.url)))
        })

        binding.rvChangelogs.adapter = adapter
        binding.rvChangelogs.layoutManager = LinearLayoutManager(this)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.refresh.setOnRefreshListener {
            lifecycleScope.launch {
                adapter.refresh()
            }
        }


        lifecycleScope.launch {
            binding.refresh.isRefreshing = true
            vm.load()
        }
        // submitData is a suspend call, so each value is submitted from a coroutine.
        vm.list.observe(this) {
            binding.refresh.isRefreshing = false
            lifecycleScope.launch {
                adapter.submitData(it)
            }
        }
    }
}
