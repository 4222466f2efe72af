/*
 * Registers twelve view model classes with Koin when applied to a module. Each class gets a
 * factory definition in the module's root scope, which is saved there and then flagged as a view
 * model. The same three steps repeat for every class, with one reused variable holding the current
 * definition. Every definition is a factory with no qualifier, so each lookup by class builds a
 * fresh instance from the matching definition value.
 */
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
 * Implements Function1<Module, Unit> directly, so the object can be passed wherever a
 * module-configuring lambda is expected and runs against that module through invoke.
 */
internal object ViewModelsLambda: Function1<Module, Unit> {
  override fun invoke(module: Module) {
    // Arguments in order are the root scope, the class to look up, no qualifier, the function that
    // builds the instance, and factory kind so each request gets a new instance. They are followed
    // by no extra bound types and options from makeOptions with both flags false.
    val definition = BeanDefinition(module.rootScope, LauncherViewModel::class, null, launcherViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    // Saving comes before marking, and every class below follows the same pattern. Adding a view
    // model means repeating all three lines with its class and its definition.
    module.rootScope.save(definition)
    // setIsViewModel comes from Koin's Android view model DSL and flags the definition for view
    // model lookups.
    definition.setIsViewModel()
    // Typed BeanDefinition<*> so one variable can hold each later definition, even though every
    // one is for a different class.
    var beanDefinition: BeanDefinition<*> = BeanDefinition(module.rootScope, AppDetailCardViewModel::class, null, AppDetailCardViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(module.rootScope, GroupsCardViewModel::class, null, GroupsCardViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(module.rootScope, SearchViewModel::class, null, SearchViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(module.rootScope, FavoriteAppsCardViewModel::class, null, FavoriteAppsCardViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(module.rootScope, HiddenAppsCardViewModel::class, null, HiddenAppsCardViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(module.rootScope, RecentAppsCardViewModel::class, null, RecentAppsCardViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(module.rootScope, TipViewModel::class, null, TipViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(module.rootScope, StrapiAuthViewModel::class, null, StrapiAuthViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(module.rootScope, WallpaperViewModel::class, null, WallpaperViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(module.rootScope, FeedbackViewModel::class, null, FeedbackViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
    beanDefinition = BeanDefinition(module.rootScope, ChangelogsViewModel::class, null, ChangelogsViewModelDefinition, Kind.Factory, emptyList(), module.makeOptions(false, false))
    module.rootScope.save(beanDefinition)
    beanDefinition.setIsViewModel()
  }
}
