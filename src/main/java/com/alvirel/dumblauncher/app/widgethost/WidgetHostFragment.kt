package com.alvirel.dumblauncher.app.widgethost

private const val APP_WIDGET_HOST_ID = 9712896

/**
 * Request codes must differ so that each result can be told apart.
 */
private const val REQUEST_PICK_WIDGET = 5175
private const val REQUEST_CREATE_WIDGET = 5174
private const val REQUEST_BIND_WIDGET = 5176
