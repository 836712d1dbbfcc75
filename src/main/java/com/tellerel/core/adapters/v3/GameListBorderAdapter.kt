package com.tellerel.core.adapters.v3

/** Game rows in a bordered card: the same rows as [GameListSoildAdapter] in another layout. */
typealias GameListBorderAdapter = GameListSoildAdapter
