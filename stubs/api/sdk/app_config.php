{"topimg":"http://api.games.example/sdk/top.gif",
 "menu":[{"Name":"Home","Url":"http://www.games.example/"},
  {"Name":"New games","Url":"http://www.games.example/new"},
  {"Name":"Top games","Url":"http://www.games.example/top"}]}
