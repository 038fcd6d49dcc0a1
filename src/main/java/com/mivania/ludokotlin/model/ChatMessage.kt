package com.mivania.ludokotlin.model

// a chat message of a game: the user_id of its sender and its text
class ChatMessage(val from: String, val value: String)
