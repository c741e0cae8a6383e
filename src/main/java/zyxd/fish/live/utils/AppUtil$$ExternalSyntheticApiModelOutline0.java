package zyxd.fish.live.utils;
