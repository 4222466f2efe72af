/*
 * Marker type: Resources sends request parameters that implement it as Gson JSON bodies.
 */
package com.alvirel.dumblauncher.network

interface RequestDTO
