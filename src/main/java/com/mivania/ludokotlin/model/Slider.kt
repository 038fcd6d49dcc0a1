package com.mivania.ludokotlin.model

// an option of a slider; nothing is read from it yet
class Slider
