package com.alvirel.dumblauncher.koin

import org.koin.dsl.module

/**
 * Each module takes its whole declaration block as a value, not an inline lambda.
 */
val global = module(definition = globalModule)
val viewModels = module(definition = viewModelsModule)
val networking = module(definition = networkingModule)
