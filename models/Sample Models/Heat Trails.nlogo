breeds [ walkers ]
globals [ steps ]
patches-own [ heat ]

to setup
  ca
  create-walkers number
end

to go
  diffuse heat 0.5
  set steps steps - -1
  plot heat-of patch 0 0
end

to walk
  bk 1
  set heat 90
end

to paint
  set heat heat * 0.9
  set pcolor heat / 10
end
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

BUTTON
10
10
90
43
NIL
setup
NIL
O

BUTTON
100
10
180
43
NIL
go
T
O

BUTTON
10
50
90
83
NIL
walk
T
T

BUTTON
100
50
180
83
NIL
paint
T
P

SLIDER
10
90
180
123
number
1.0
36.0
12.0
1.0

MONITOR
10
130
90
179
steps
steps
0

PLOT
510
10
770
220
Heat at the centre
steps
heat
0.0
10.0
0.0
100.0
T
1
heat
-65536
0
1.0
T

@#$#@#$#@
Turtles of the breed walkers start at the centre and walk outward, one step back at a time, each leaving heat on the patch it stands on. The heat spreads to the neighbouring patches, and the patches show it as shades of grey while it cools.

Press setup, then go (the observer spreads the heat and plots the heat at the centre), walk (the walkers move) and paint (the patches cool and show their heat). The slider sets how many walkers setup creates.
@#$#@#$#@
shape default
rotatable true
editable-color 0
polygon -8355712 true 150 15 45 270 150 210 255 270

shape circle
rotatable false
editable-color 0
circle -8355712 true 15 15 270

shape line
rotatable true
editable-color 0
line -8355712 150 0 150 299

shape square
rotatable false
editable-color 0
rectangle -8355712 true 30 30 270 270

shape triangle
rotatable true
editable-color 0
polygon -8355712 true 150 30 15 255 285 255

@#$#@#$#@
@#$#@#$#@
@#$#@#$#@
@#$#@#$#@
