/*
 * Builds the Koin modules global, viewModels and networking from their declaration lambdas.
 */
package com.alvirel.dumblauncher.koin

import org.koin.dsl.module

val global = module(moduleDeclaration = globalModule)
val viewModels = module(moduleDeclaration = ViewModelsLambda)
val networking = module(moduleDeclaration = networkingModule)
