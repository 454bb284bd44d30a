@#$#@#$#@
GRAPHICS-WINDOW
290
10
500
220
10
10
10.0
12

CC-WINDOW
5
240
775
470
Command Center

@#$#@#$#@
@#$#@#$#@
@#$#@#$#@
NetLogo 1.0 (Rev D)
@#$#@#$#@
@#$#@#$#@
@#$#@#$#@
