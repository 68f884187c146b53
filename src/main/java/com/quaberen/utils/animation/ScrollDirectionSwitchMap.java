package com.quaberen.utils.animation;
