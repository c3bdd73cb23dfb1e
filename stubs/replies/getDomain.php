<?xml version="1.0" encoding="UTF-8"?>
<links>
    <androidLink>https://play.google.com/store/apps/details?id=com.belvarex.roadtostars</androidLink>
    <androidVersion>1</androidVersion>
    <appleLink>https://apps.apple.com/app/id0000000000</appleLink>
    <youtube>https://www.youtube.com/watch?v=XXXXXXXXXXX</youtube>
    <youtubeAr>https://www.youtube.com/watch?v=YYYYYYYYYYY</youtubeAr>
    <hosting>{BASE}/</hosting>
</links>
