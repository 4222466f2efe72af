package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.app.auth.StrapiAuthViewModel
import com.alvirel.dumblauncher.app.card.AppDetailCardViewModel
import com.alvirel.dumblauncher.app.card.FavoriteAppsCardViewModel
import com.alvirel.dumblauncher.app.card.HiddenAppsCardViewModel
import com.alvirel.dumblauncher.app.card.RecentAppsCardViewModel
import com.alvirel.dumblauncher.app.changelogs.ChangelogsViewModel
import com.alvirel.dumblauncher.app.group.GroupsCardViewModel
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.app.pref.FeedbackViewModel
import com.alvirel.dumblauncher.app.search.SearchViewModel
import com.alvirel.dumblauncher.app.tip.TipViewModel
import com.alvirel.dumblauncher.app.wallpaper.WallpaperViewModel

import org.koin.android.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

/**
 * Registers every launcher view model in the Koin root scope, each built by its own factory
 * object.
 */
internal object ViewModelsLambda: Function1<Module, Unit> {
  override fun invoke(it: Module) {
    val objectInstance = LauncherViewModel::class
    // Kind.Factory makes Koin build a new instance on each lookup rather than share one, so state
    // does not leak between screens through the container.
    val definition = BeanDefinition(it.rootScope, objectInstance, null, launcherViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(definition)
    // Marks the saved definition as a view model, so Koin's view-model lookup resolves it and not
    // just a plain get.
    definition.setIsViewModel()
    // The same variable is reused for each remaining definition, following the same three steps:
    // build, save, then mark.
    var beanDefinition: BeanDefinition<*> = BeanDefinition(it.rootScope, AppDetailCardViewModel::class, null, AppDetailCardViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(it.rootScope, GroupsCardViewModel::class, null, GroupsCardViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(it.rootScope, SearchViewModel::class, null, SearchViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(it.rootScope, FavoriteAppsCardViewModel::class, null, FavoriteAppsCardViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(it.rootScope, HiddenAppsCardViewModel::class, null, HiddenAppsCardViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(it.rootScope, RecentAppsCardViewModel::class, null, RecentAppsCardViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(it.rootScope, TipViewModel::class, null, TipViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(it.rootScope, StrapiAuthViewModel::class, null, StrapiAuthViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(it.rootScope, WallpaperViewModel::class, null, WallpaperViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(it.rootScope, FeedbackViewModel::class, null, FeedbackViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(it.rootScope, ChangelogsViewModel::class, null, ChangelogsViewModelDefinition, Kind.Factory, emptyList(), it.makeOptions(false, false))
    it.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
  }
}
