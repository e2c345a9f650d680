package unnamed

// Dispatches on the token kind returned by the lexer
suspend fun JsonElementReader.readElement(ch: JsonReadContext): JsonElement = when (lexer.peekNextToken().toInt()) {
    1 -> readLiteral(isString = true)
    0 -> readLiteral(isString = false)
    6 -> readArray(ch)
    8 -> readObject()
    else -> lexer.fail("Can't begin reading element, unexpected token")
}
