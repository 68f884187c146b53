package com.quaberen.utils.deeplink

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate
import com.airbnb.deeplinkdispatch.Parser

/**
 * The delegate DeepLinkDispatch builds over the app's registry: dispatchFrom takes the URI of the
 * activity's VIEW intent, finds the first entry of the registry that accepts it, and starts that
 * entry's activity (or the intent its AppDeepLinks method builds) with the URI's placeholders and
 * query parameters as string extras and is_deep_link_flag set. A URI that no entry accepts gives
 * an unsuccessful result carrying the URI.
 */
class DeepLinkDispatcher(registry: Parser) : BaseDeepLinkDelegate(listOf(registry))
