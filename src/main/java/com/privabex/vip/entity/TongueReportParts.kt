package com.privabex.vip.entity

// The parts of a TongueReport. The report is shown as a web page (WebViewXActivity.openPhyAnalyzeReport) and
// nothing in the app reads these parts, so they carry no fields.

class Advices

class Feature

class Good
